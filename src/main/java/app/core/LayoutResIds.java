/*
 * Table of layout ids that code inflates by field name; ConfirmPopup, for one, inflates
 * CONFIRM_POPUP_LAYOUT and then looks up its child views by ViewResIds ids.
 */
package app.core;

/**
 * Each value is a layout id in decimal form, e.g. activity_change_word = 0x7F090000 =
 * 2131296256. Values ascend with gaps, and the fields are not final, so any code can reassign them
 * at runtime.
 */
public abstract class LayoutResIds {

    public static int activity_change_word = 2131296256;
    public static int activity_close = 2131296258;
    public static int activity_details = 2131296259;
    public static int activity_details_ord = 2131296260;
    public static int activity_details_undo = 2131296265;
    public static int activity_gold_menu = 2131296267;
    public static int activity_limit_close = 2131296268;
    public static int activity_more_trade = 2131296269;
    public static int activity_search = 2131296270;
    public static int activity_update = 2131296273;
    public static int activityChart = 2131296274;
    public static int activityHolderHistory = 2131296275;
    public static int activityHolderPosition = 2131296276;
    public static int bankOrderItem = 2131296277;
    public static int detailsEver = 2131296281;
    public static int detailsListItem = 2131296282;
    public static int detailsToday = 2131296283;
    public static int fragment_quote_list = 2131296284;
    public static int fragmentNewsList = 2131296285;
    public static int fragmentOrder = 2131296286;
    public static int holdingItem = 2131296287;
    public static int indicatorMenu = 2131296289;
    public static int item_order_record = 2131296290;
    public static int item_quote = 2131296291;
    public static int item_trade_record = 2131296292;
    public static int itemNewsTitle = 2131296293;
    public static int itemNotice = 2131296294;
    public static int klinePage = 2131296295;
    /**
     * Offsets count from 0x7F090000: Layout_EverBank is 2131296298 − 2131296256 = 42 = 0x2A, so
     * its id is 0x7F09002A.
     */
    public static int Layout_EverBank = 2131296298;
    public static int Layout_InGold = 2131296299;
    public static int Layout_NewsInfo = 2131296302;
    public static int Layout_Notice = 2131296303;
    public static int Layout_NoticeInfo = 2131296304;
    public static int Layout_OutGold = 2131296305;
    public static int Layout_TodayBank = 2131296308;
    public static int loadingDialogLayout = 2131296309;
    public static int mainMenuFragment = 2131296310;
    public static int minutePage = 2131296311;
    public static int orderListItem = 2131296313;
    public static int orderSearch = 2131296314;
    public static int popupSelectItem = 2131296315;
    public static int popupSelectList = 2131296316;
    public static int saleEverList = 2131296317;
    public static int saleGoodInfo = 2131296321;
    public static int saleGoods = 2131296322;
    public static int saleListItem = 2131296323;
    public static int saleNewGoods = 2131296324;
    public static int saleToday = 2131296325;
    public static int selectItem = 2131296326;
    public static int selectItemDialog = 2131296327;
    /**
     * From here on the fields are no longer alphabetical, but values still ascend: activity_main
     * is offset 72 = 0x48, after saleToday at 0x45 and selectItemDialog at 0x47.
     */
    public static int activity_main = 2131296328;
    public static int activity_trade_main = 2131296329;
    public static int activity_account = 2131296330;
    public static int refreshHeader = 2131296331;
    public static int refreshFooter = 2131296332;
    /**
     * A RES_ name spells its own value: 2131296335 − 2131296256 = 79 = 0x4F, and the other RES_
     * fields follow the same pattern, with CONFIRM_POPUP_LAYOUT (0x7F090055) between RES_7F090053
     * and RES_7F090056.
     */
    public static int RES_7F09004F = 2131296335;
    public static int RES_7F090050 = 2131296336;
    public static int RES_7F090052 = 2131296338;
    public static int RES_7F090053 = 2131296339;
    /**
     * ConfirmPopup calls setText or setOnClickListener on the views it finds with CANCEL_BUTTON,
     * MESSAGE_TEXT and CONFIRM_BUTTON inside this layout, so all three must be present or its
     * constructor throws a NullPointerException; its touch handler needs POPUP_CONTENT as well.
     */
    public static int CONFIRM_POPUP_LAYOUT = 2131296341;
    public static int RES_7F090056 = 2131296342;
    public static int RES_7F090057 = 2131296343;

}
