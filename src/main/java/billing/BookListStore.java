package billing;

/**
 * The Play product ids the app sells: donations (consumed on purchase), one-time pro products
 * and pro subscriptions.
 */
public final class BookListStore {
    public static final String[] consumableIds = {
            "donate_1_dollar", "donate_5_dollars", "donate_10_dollars", "donate_20_dollars"};

    public static final String[] skuIds = {
            "remove_ads_v1", "pro_1_5", "pro_3", "pro_5", "pro_10", "pro_15", "pro_30", "pro_50", "pro_100",
            "pao_pro_one_time", "main_menu_pro_one_time", "tb_pro_one_time", "banner_pro_one_time"};

    public static final String[] subscriptionIds = {
            "pao_pro_sub_week", "pao_pro_sub_year", "main_menu_pro_sub_week", "main_menu_pro_sub_year",
            "tb_pro_sub_week", "tb_pro_sub_year", "banner_pro_sub_week", "banner_pro_sub_year"};
}
