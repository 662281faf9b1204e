/*
 * Table of string resource ids kept as mutable static ints, listed in ascending order of value
 * rather than by name.
 */
package app.core;

/**
 * Each value is a string id in decimal form, e.g. buyButton = 0x7F0B0000 =
 * 2131427328. Every field shares the upper bytes 0x7F0B, and only the low four hex digits differ.
 */
public abstract class StringResIds {

    public static int buyButton = 2131427328;
    /**
     * Offsets are read in hex: 0x14 = 20, so buyStatus = 2131427328 + 20 = 2131427348.
     */
    public static int buyStatus = 2131427348;
    public static int buyTitle = 2131427349;
    public static int cancelOrderSuccess = 2131427353;
    public static int cancelText = 2131427359;
    /**
     * The digit in a label name is not an offset: categoryLabel1 to categoryLabel7 sit at 0x23,
     * 0x24, 0x28, 0x2C, 0x30, 0x31 and 0x32, so none can be computed from another by adding.
     */
    public static int categoryLabel1 = 2131427363;
    public static int categoryLabel2 = 2131427364;
    public static int categoryLabel3 = 2131427368;
    public static int categoryLabel4 = 2131427372;
    public static int categoryLabel5 = 2131427376;
    public static int categoryLabel6 = 2131427377;
    public static int categoryLabel7 = 2131427378;
    public static int change_password_title = 2131427379;
    public static int changePasswordSuccess = 2131427380;
    public static int closeOrderSuccess = 2131427381;
    public static int confirmText = 2131427395;
    public static int createOrderSuccess = 2131427396;
    public static int dataLoadFailed = 2131427397;
    public static int details_title = 2131427404;
    public static int detailsEverTitle = 2131427407;
    public static int detailsTodayTitle = 2131427408;
    public static int dialogTitle = 2131427412;
    /**
     * directionLabel0 is offset 0x5B, directionLabel3 is 0x5E and directionLabel4 is 0x60, and
     * there are no fields for labels 1 and 2.
     */
    public static int directionLabel0 = 2131427419;
    public static int directionLabel3 = 2131427422;
    public static int directionLabel4 = 2131427424;
    public static int emptyRankListMessage = 2131427426;
    /**
     * errorMessage101 (0x6B) and errorMessage102 (0x6E) are ids three apart; the numbers in their
     * names are not their id values.
     */
    public static int errorMessage101 = 2131427435;
    public static int errorMessage102 = 2131427438;
    public static int EverBank = 2131427439;
    public static int gold_menu_title = 2131427440;
    public static int historyTitle = 2131427442;
    public static int holdingTitle = 2131427454;
    public static int homeTabTitle = 2131427455;
    public static int indicatorBias = 2131427457;
    public static int indicatorCci = 2131427459;
    public static int indicatorDma = 2131427460;
    public static int indicatorKdj = 2131427461;
    /**
     * Offsets jump within the indicator group: indicatorKdj is 0x85 and indicatorMacd is 0x92, a
     * gap of 13 ids that have no fields.
     */
    public static int indicatorMacd = 2131427474;
    public static int indicatorPsy = 2131427475;
    public static int indicatorRsi = 2131427481;
    public static int indicatorVol = 2131427489;
    public static int InGoldTitle = 2131427492;
    public static int ipo_cancel_success = 2131427493;
    public static int ipo_order_success = 2131427494;
    public static int kindLabel1 = 2131427495;
    public static int kindLabel2 = 2131427496;
    /**
     * loading, loading_message and loadingMessage are three distinct ids, 0xA9, 0xAA and 0xAB, so
     * using one in place of another shows a different string.
     */
    public static int loading = 2131427497;
    public static int loading_message = 2131427498;
    public static int loadingMessage = 2131427499;
    public static int loadMoreTip = 2131427500;
    public static int login_password = 2131427501;
    public static int login_required = 2131427503;
    public static int more_trade_title = 2131427504;
    public static int NewsInfoTtile = 2131427506;
    public static int NoLoadMore = 2131427508;
    public static int noPosition = 2131427513;
    public static int NoticeTitle = 2131427517;
    public static int orderSearchTitle = 2131427518;
    public static int orderTabTitle = 2131427523;
    public static int OutGoldTitle = 2131427526;
    public static int password_mismatch = 2131427527;
    public static int RequestingData = 2131427528;
    public static int saleEverTitle = 2131427529;
    public static int saleGoodsTitle = 2131427530;
    public static int saleNewGoodsTitle = 2131427534;
    public static int saleTodayTitle = 2131427536;
    public static int sellButton = 2131427537;
    public static int sellStatus = 2131427538;
    public static int sellTitle = 2131427540;
    public static int Today = 2131427541;
    public static int trade_closing = 2131427542;
    public static int trade_delordertip1 = 2131427549;
    public static int trade_delordertip2 = 2131427559;
    public static int trade_password = 2131427568;
    public static int trade_res_bargang_done = 2131427570;
    public static int trade_res_bargang_notdone = 2131427576;
    public static int trade_searchorder = 2131427578;
    public static int tradeInSuccess = 2131427579;
    public static int tradeOutSuccess = 2131427580;
    public static int undo_title = 2131427581;
    public static int unwatch = 2131427582;
    public static int update_confirm = 2131427583;
    public static int update_hint_text = 2131427584;
    public static int watch = 2131427585;
    /**
     * watch (0x101), watchAdded (0x104) and watchRemoved (0x105) are separate ids, and the two ids
     * between watch and watchAdded have no fields.
     */
    public static int watchAdded = 2131427588;
    public static int watchRemoved = 2131427589;
    /**
     * Alphabetical order ends here, but values keep ascending: quoteTabTitle is 0x109, after
     * watchRemoved at 0x105.
     */
    public static int quoteTabTitle = 2131427593;
    public static int tradeTabTitle = 2131427594;
    public static int newsTabTitle = 2131427604;
    public static int accountTitle = 2131427605;
    public static int loginLoading = 2131427606;
    public static int networkError = 2131427607;
    /**
     * RES_7F0B0118 spells its value: 2131427608 − 2131427328 = 280 = 0x118, the highest offset in
     * this table.
     */
    public static int RES_7F0B0118 = 2131427608;

}
