/*
 * Table of view ids that code passes to findViewById on inflated layouts. ConfirmPopup, for one,
 * looks up CANCEL_BUTTON, MESSAGE_TEXT and CONFIRM_BUTTON when it is built and POPUP_CONTENT on
 * each touch, all inside LayoutResIds.CONFIRM_POPUP_LAYOUT. Offsets are counted from 0x7F070000.
 * Several names differ only in case or underscores and still hold different ids.
 */
package app.core;

/**
 * Each value is a view id in decimal form, e.g. accountLayout = 0x7F070000 =
 * 2131165184. These fields are not final, so they are not compile-time constants and cannot be
 * used as switch case labels.
 */
public abstract class ViewResIds {

    /**
     * Values ascend with gaps. For example, 0x7F070009 falls between btn_query and btn_trade
     * and has no field here.
     */
    public static int accountLayout = 2131165184;
    public static int B_InGoldSubmit = 2131165185;
    public static int B_OutGoldSubmit = 2131165186;
    public static int B_Submit = 2131165187;
    /**
     * back, back_text, backButton and btn_back are four consecutive ids, 0x04 to 0x07; code that
     * picks the wrong one finds a different view, or null if the layout lacks it.
     */
    public static int back = 2131165188;
    public static int back_text = 2131165189;
    public static int backButton = 2131165190;
    public static int btn_back = 2131165191;
    public static int btn_query = 2131165192;
    /**
     * btn_trade is 0x0A, two past btn_query at 0x08, and btn_undo_query follows at 0x0C.
     */
    public static int btn_trade = 2131165194;
    public static int btn_undo_query = 2131165196;
    /**
     * buyAmount0 to buyAmount4 happen to be consecutive, 0x0D to 0x11, and buyPrice0 to buyPrice4
     * run from 0x14 to 0x18; the sell fields further down are not consecutive, so no index
     * arithmetic works for both sides.
     */
    public static int buyAmount0 = 2131165197;
    public static int buyAmount1 = 2131165198;
    public static int buyAmount2 = 2131165199;
    public static int buyAmount3 = 2131165200;
    public static int buyAmount4 = 2131165201;
    /**
     * ViewResIds.buyButton (2131165202) and StringResIds.buyButton (2131427328) share a name but
     * are ids of different resource types, so the class prefix decides which value a call
     * receives.
     */
    public static int buyButton = 2131165202;
    /**
     * CANCEL_BUTTON holds 0x7F070013 = 2131165203, the slot between buyButton and buyPrice0.
     * ConfirmPopup finds its cancel button with it, so changing the value changes which view gets
     * the dismiss listener.
     */
    public static int CANCEL_BUTTON = 2131165203;
    public static int buyPrice0 = 2131165204;
    public static int buyPrice1 = 2131165205;
    public static int buyPrice2 = 2131165206;
    public static int buyPrice3 = 2131165207;
    public static int buyPrice4 = 2131165208;
    public static int buySellText = 2131165209;
    /**
     * cancelView (0x1A) is a different id from CANCEL_BUTTON (0x13); ConfirmPopup looks up only
     * CANCEL_BUTTON.
     */
    public static int cancelView = 2131165210;
    public static int candleStickChart = 2131165211;
    public static int change_password_layout = 2131165212;
    public static int changeAmountText = 2131165213;
    public static int changePercent = 2131165214;
    public static int changeRateText = 2131165215;
    public static int changeValue = 2131165216;
    public static int chartLabel = 2131165217;
    public static int chartLegend = 2131165218;
    public static int close_count = 2131165219;
    public static int close_tip = 2131165220;
    public static int close_type_group = 2131165221;
    public static int codeInput = 2131165222;
    public static int commodityText = 2131165223;
    /**
     * commodityText is 0x27 and commText is 0x2B, leaving three ids between them that have no
     * fields.
     */
    public static int commText = 2131165227;
    public static int confirm_password_edit = 2131165228;
    public static int count_minus = 2131165229;
    public static int count_plus = 2131165230;
    public static int createDateText = 2131165231;
    public static int currentPriceText = 2131165232;
    public static int decreaseButton = 2131165233;
    public static int detail = 2131165234;
    public static int detailsLayout = 2131165235;
    public static int endDate = 2131165236;
    public static int endDateEdit = 2131165237;
    public static int ET_BankName = 2131165238;
    public static int ET_ClientName = 2131165239;
    public static int et_end_date = 2131165240;
    public static int ET_EndDatetime = 2131165241;
    public static int ET_InGoldAmount = 2131165242;
    public static int ET_InGoldRemark = 2131165243;
    public static int ET_OutGoldAmount = 2131165244;
    public static int ET_OutGoldRemark = 2131165246;
    public static int et_start_date = 2131165247;
    public static int ET_StartDatetime = 2131165248;
    public static int ever_bank_layout = 2131165249;
    public static int everDetailsItem = 2131165250;
    public static int everListItem = 2131165251;
    /**
     * first_radio is 0x44 and second_radio is 0x102; the two are far apart, so neither can be
     * derived from the other.
     */
    public static int first_radio = 2131165252;
    public static int fragmentContainer = 2131165253;
    public static int gold_extra_layout = 2131165254;
    public static int gold_layout = 2131165255;
    public static int goodsAmount = 2131165256;
    public static int goodsCode = 2131165257;
    public static int goodsName = 2131165258;
    public static int goodsPrice = 2131165259;
    public static int goodsQty = 2131165260;
    public static int header_content = 2131165261;
    public static int header_time = 2131165262;
    public static int header_title = 2131165263;
    public static int highPrice = 2131165264;
    public static int historyList = 2131165265;
    public static int holdHistoryLayout = 2131165266;
    public static int holdingAmount = 2131165267;
    public static int holdingAverage = 2131165268;
    public static int holdingCode = 2131165269;
    public static int holdingList = 2131165270;
    public static int holdingMarketValue = 2131165271;
    public static int holdingName = 2131165272;
    public static int holdingPrice = 2131165273;
    /**
     * holdingRoot (0x5C) and holdingText (0x60) skip ids that have no fields, and so does
     * homeTabLayout at 0x6A.
     */
    public static int holdingRoot = 2131165276;
    public static int holdingText = 2131165280;
    public static int homeTabLayout = 2131165290;
    public static int in_gold_layout = 2131165291;
    public static int increaseButton = 2131165292;
    public static int indicatorText = 2131165293;
    public static int indicatorTitle = 2131165294;
    public static int itemLabel = 2131165295;
    /**
     * itemListView (0x70) and popupListView (0xC8) are both list ids; a lookup must use the one
     * present in the inflated layout, or findViewById returns null.
     */
    public static int itemListView = 2131165296;
    public static int latestPrice = 2131165297;
    public static int lineChart = 2131165299;
    public static int LL_EmptyNotices = 2131165301;
    public static int loadingImage = 2131165302;
    /**
     * ViewResIds.loadingMessage is 0x78 and is unrelated to StringResIds.loadingMessage; lowPrice
     * follows at 0x80, after a gap of seven ids.
     */
    public static int loadingMessage = 2131165304;
    public static int lowPrice = 2131165312;
    public static int lv_details = 2131165321;
    public static int LV_NoticeList = 2131165322;
    public static int LV_Result = 2131165323;
    public static int lv_undo = 2131165325;
    public static int maText = 2131165326;
    /**
     * menuBias is 0x91, eight below menuCci at 0x99; menuCci through menuVol are consecutive up to
     * 0x9F.
     */
    public static int menuBias = 2131165329;
    public static int menuCci = 2131165337;
    public static int menuDma = 2131165338;
    public static int menuKdj = 2131165339;
    public static int menuMacd = 2131165340;
    public static int menuPsy = 2131165341;
    public static int menuRsi = 2131165342;
    public static int menuVol = 2131165343;
    public static int minusStickChart = 2131165344;
    /**
     * minuteHint (0xA3) and minuteLineChart (0xA4) are consecutive, after a two-id gap that
     * follows minusStickChart at 0xA0.
     */
    public static int minuteHint = 2131165347;
    public static int minuteLineChart = 2131165348;
    public static int nameInput = 2131165349;
    public static int new_password_edit = 2131165350;
    public static int new_quantity = 2131165351;
    /**
     * CONFIRM_BUTTON holds 0x7F0700A8 = 2131165352, between new_quantity and newGoodsItem.
     * ConfirmPopup attaches the caller's click listener to the view found with it.
     */
    public static int CONFIRM_BUTTON = 2131165352;
    public static int newGoodsItem = 2131165353;
    public static int newGoodsList = 2131165354;
    public static int newsListView = 2131165356;
    public static int newsTimeText = 2131165357;
    public static int newsTitleText = 2131165358;
    public static int noticeDateText = 2131165359;
    public static int noticeTitleText = 2131165360;
    public static int old_password_edit = 2131165361;
    /**
     * open_price (0xB3) and openPrice (0xB4) are different ids for similarly named views.
     */
    public static int open_price = 2131165363;
    public static int openPrice = 2131165364;
    public static int order_id = 2131165365;
    public static int order_quantity = 2131165366;
    public static int order_status = 2131165367;
    public static int orderButton = 2131165368;
    public static int orderIdText = 2131165370;
    public static int orderList = 2131165371;
    public static int orderNoText = 2131165372;
    public static int orderSearchLayout = 2131165373;
    public static int orderTabLayout = 2131165374;
    public static int orderTypeText = 2131165375;
    public static int other_count = 2131165376;
    public static int other_count_minus = 2131165377;
    public static int other_count_plus = 2131165378;
    public static int out_gold_layout = 2131165379;
    public static int password_type_text = 2131165380;
    public static int popupItemText = 2131165381;
    public static int popupListView = 2131165384;
    public static int positionLayout = 2131165386;
    public static int priceInput = 2131165395;
    /**
     * POPUP_CONTENT is 0x7F0700D4. ConfirmPopup reads the top of the view found with it on every
     * touch and dismisses on a release above that line, so the confirm layout must contain this
     * view or the touch handler throws.
     */
    public static int POPUP_CONTENT = 2131165396;
    public static int priceText = 2131165397;
    public static int product_name = 2131165402;
    public static int productCode = 2131165403;
    /**
     * product_name (0xDA) and productName (0xDC) are separate ids, with productCode (0xDB) between
     * them.
     */
    public static int productName = 2131165404;
    public static int productNameText = 2131165405;
    public static int quantityInput = 2131165406;
    public static int quantityText = 2131165408;
    public static int query = 2131165409;
    public static int queryButton = 2131165410;
    public static int quote_amount = 2131165411;
    public static int quote_change = 2131165413;
    public static int quote_change_rate = 2131165416;
    /**
     * quote_code (0xEA) and quote_header (0xEB) are consecutive, but quote_change (0xE5) and
     * quote_change_rate (0xE8) leave gaps, so the quote_ fields do not form a dense block.
     */
    public static int quote_code = 2131165418;
    public static int quote_header = 2131165419;
    public static int quote_high = 2131165420;
    public static int quote_list = 2131165421;
    public static int quote_low = 2131165422;
    public static int quote_name = 2131165423;
    public static int quote_prev_close = 2131165424;
    public static int quote_price = 2131165425;
    public static int quote_scroll = 2131165426;
    public static int quote_volume = 2131165427;
    public static int record_commodity = 2131165428;
    public static int record_no = 2131165429;
    public static int record_price = 2131165430;
    public static int record_quantity = 2131165432;
    public static int record_side = 2131165433;
    public static int record_time = 2131165434;
    public static int refreshButton = 2131165435;
    public static int remarkText = 2131165436;
    public static int reportLayout = 2131165437;
    public static int rootLayout = 2131165439;
    public static int saleTodayList = 2131165441;
    public static int second_radio = 2131165442;
    /**
     * The sell ladder is not consecutive: sellAmount0 to sellAmount4 are 0x103, 0x104, 0x107,
     * 0x108 and 0x109, and sellPrice4 is 0x110 after sellPrice3 at 0x10E, so each id must be taken
     * from its own field.
     */
    public static int sellAmount0 = 2131165443;
    public static int sellAmount1 = 2131165444;
    public static int sellAmount2 = 2131165447;
    public static int sellAmount3 = 2131165448;
    public static int sellAmount4 = 2131165449;
    public static int sellButton = 2131165450;
    public static int sellPrice0 = 2131165451;
    public static int sellPrice1 = 2131165452;
    public static int sellPrice2 = 2131165453;
    public static int sellPrice3 = 2131165454;
    public static int sellPrice4 = 2131165456;
    public static int sideBarLeft = 2131165457;
    public static int sideBarRight = 2131165458;
    public static int spreadDownText = 2131165459;
    public static int spreadUpText = 2131165463;
    /**
     * startDate is 0x128, seventeen past spreadUpText at 0x117, and startDateEdit follows at
     * 0x129.
     */
    public static int startDate = 2131165480;
    public static int startDateEdit = 2131165481;
    public static int stateText = 2131165482;
    public static int statusText = 2131165483;
    /**
     * submit (0x132), submit_button (0x137) and submitButton (0x138) are three separate ids.
     */
    public static int submit = 2131165490;
    public static int submit_button = 2131165495;
    public static int submitButton = 2131165496;
    /**
     * tabIndicator is 0x139, while tabBar is 0x167 in the trailing block after yesterdayPrice.
     */
    public static int tabIndicator = 2131165497;
    public static int title = 2131165498;
    public static int title_text = 2131165499;
    public static int titleText = 2131165500;
    public static int today_bank_layout = 2131165501;
    public static int todayDetailsItem = 2131165502;
    public static int todayDetailsList = 2131165503;
    public static int todaySaleItem = 2131165504;
    public static int totalMoneyText = 2131165505;
    public static int TV_Back = 2131165506;
    public static int tv_end_date = 2131165507;
    public static int tv_end_time = 2131165508;
    public static int TV_NewsMsgBody = 2131165509;
    public static int TV_NewsTime = 2131165512;
    public static int TV_NewsTitle = 2131165513;
    public static int TV_NoticeDate = 2131165517;
    public static int TV_NoticeMsgBody = 2131165518;
    public static int TV_NoticeTitle = 2131165519;
    public static int tv_start_date = 2131165520;
    public static int tv_start_time = 2131165521;
    /**
     * MESSAGE_TEXT holds 0x7F070152 = 2131165522, between tv_start_time and TV_Title.
     * ConfirmPopup sets its text from the constructor argument. If the id finds no view there,
     * findViewById returns null and the constructor throws.
     */
    public static int MESSAGE_TEXT = 2131165522;
    /**
     * TV_Title (0x154) and tv_title (0x155) differ only in letter case, which Java treats as two
     * fields holding two ids; 0x153, after MESSAGE_TEXT, has no field.
     */
    public static int TV_Title = 2131165524;
    public static int tv_title = 2131165525;
    public static int tv_type_details = 2131165526;
    public static int tv_type_trade = 2131165527;
    public static int tv_type_undo = 2131165528;
    public static int undoDetailsLayout = 2131165529;
    /**
     * update_close is 0x15B, after a one-id gap that follows undoDetailsLayout at 0x159; viewPager
     * and webLayout later sit at 0x160 and 0x161.
     */
    public static int update_close = 2131165531;
    public static int update_hint = 2131165532;
    public static int update_later = 2131165533;
    public static int update_now = 2131165534;
    public static int version_name = 2131165535;
    public static int viewPager = 2131165536;
    public static int webLayout = 2131165537;
    /**
     * yesterdayPrice is 0x162; the fields after it, from userIdInput at 0x164 to refreshFooterText
     * at 0x16C, are no longer alphabetical but still ascend.
     */
    public static int yesterdayPrice = 2131165538;
    public static int userIdInput = 2131165540;
    public static int passwordInput = 2131165541;
    public static int loginButton = 2131165542;
    public static int tabBar = 2131165543;
    public static int entryBar = 2131165544;
    public static int fundsList = 2131165545;
    public static int refreshHeaderText = 2131165546;
    public static int refreshHeaderProgress = 2131165547;
    /**
     * refreshFooterText, at 0x16C, is the highest view id in this table.
     */
    public static int refreshFooterText = 2131165548;

}
