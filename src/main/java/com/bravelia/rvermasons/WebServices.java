/*
 * Holds the server endpoints as full URLs built from one base string. The base comes from the
 * backend.url system property, or from the built-in default when that property is not set. Every
 * other URL is the base plus a script path, joined once when the class is first loaded.
 */
package com.bravelia.rvermasons;

/**
 * The server's URLs. All of them hang off one base, taken from the Java system property
 * {@code backend.url} (default: the backend stand-in on this machine).
 */
public class WebServices {

    /**
     * Read once when the class loads, and used directly by APIClient and by every constant below.
     * It is public and not final, but reassigning it later does not change the URLs already built
     * below.
     */
    public static String SERVER_URL = System.getProperty("backend.url", "http://127.0.0.1:8765/rvermasons");

    /**
     * A plain flag value, not built from the base.
     */
    public static String APP_TYPE = "1";

    /**
     * Each constant is the base plus "/" plus one script name, so a base B gives B +
     * "/active_design.php". The constants are sorted by name.
     */
    public static String ACTIVE_DESIGN = SERVER_URL + "/active_design.php";
    public static String ACTIVE_TAGNO = SERVER_URL + "/active_tagno.php";
    /**
     * The constant name and the script name differ in places, as here with counter.php, so look up
     * the string rather than the constant name.
     */
    public static String CART_COUNTER = SERVER_URL + "/counter.php";
    public static String CART_SHOW = SERVER_URL + "/show_cart.php";
    public static String CART_SHOW_K = SERVER_URL + "/show_cart_k.php";
    public static String CLEAR_CART = SERVER_URL + "/clear_cart.php";
    public static String DELETE_AGENT_API = SERVER_URL + "/delete_agent.php";
    public static String DELETE_CARTITEM_API = SERVER_URL + "/delete_cart_item.php";
    public static String DELETE_DESIGN = SERVER_URL + "/delete_design.php";
    public static String DELETE_ORDER = SERVER_URL + "/delete_order.php";
    public static String DELETE_SINGLE = SERVER_URL + "/delete_single_item.php";
    /**
     * DELETE_TAGNO, GET_TAGNO, ACTIVE_TAGNO and URL_GET_TAGNO each point at a different script.
     */
    public static String DELETE_TAGNO = SERVER_URL + "/delete_tagno.php";
    public static String DELETE_USER = SERVER_URL + "/delete_user.php";
    public static String FEED_ITEM = SERVER_URL + "/feeditem.php";
    public static String GET_ALLITEM = SERVER_URL + "/get_allitem.php";
    public static String GET_AREA = SERVER_URL + "/get_area.php";
    public static String GET_CART_RECORD = SERVER_URL + "/get_cart_record.php";
    public static String GET_CATEGORY = SERVER_URL + "/get_category.php";
    public static String GET_CITY = SERVER_URL + "/get_city.php";
    public static String GET_COMPANY_DETAILS = SERVER_URL + "/get_company_details.php";
    public static String GET_CP_NAME = SERVER_URL + "/get_cp_name.php";
    public static String GET_FILTERITEM = SERVER_URL + "/get_filterrecord.php";
    public static String GET_GRADE = SERVER_URL + "/get_grade.php";
    public static String GET_HOME = SERVER_URL + "/get_home.php";
    /**
     * GET_ITEM, GET_ITEM_Filter and GET_ITEM_SHOW are three separate scripts with different file
     * names.
     */
    public static String GET_ITEM = SERVER_URL + "/get_items_android.php";
    public static String GET_ITEM_Filter = SERVER_URL + "/get_itemfilter.php";
    public static String GET_ITEM_SHOW = SERVER_URL + "/get_item_show.php";
    public static String GET_LOCATION = SERVER_URL + "/get_location.php";
    public static String GET_MEMBERS = SERVER_URL + "/get_members_list.php";
    public static String GET_PRINTCONFIG = SERVER_URL + "/get_printconfig.php";
    /**
     * GET_PRINTDETAIL and GET_PRINTDETAIL2 name two different scripts.
     */
    public static String GET_PRINTDETAIL = SERVER_URL + "/get_printerdetail.php";
    public static String GET_PRINTDETAIL2 = SERVER_URL + "/get_printerdetail2.php";
    public static String GET_PRODUCTGALLERY = SERVER_URL + "/getproductgallery.php";
    public static String GET_RATING = SERVER_URL + "/get_rating.php";
    public static String GET_REASON = SERVER_URL + "/get_reason.php";
    public static String GET_SET_DESIGN = SERVER_URL + "/get_setdesign.php";
    public static String GET_SET_FILTER = SERVER_URL + "/get_filterconfig.php";
    public static String GET_STAMP = SERVER_URL + "/get_stamp.php";
    public static String GET_STUDD = SERVER_URL + "/get_studd.php";
    public static String GET_STUDDDATA = SERVER_URL + "/get_studddata.php";
    public static String GET_TAGNO = SERVER_URL + "/get_tag.php";
    public static String GET_USER_DETAILS = SERVER_URL + "/get_user_details.php";
    public static String INSERT_APPLOG = SERVER_URL + "/insert_applog.php";
    public static String INSERT_DAY_END = SERVER_URL + "/insert_dayend.php";
    public static String INSERT_DELETE = SERVER_URL + "/insert_delete.php";
    public static String INSERT_DEMAND = SERVER_URL + "/insert_demand.php";
    public static String INSERT_FILTER_CONFIG = SERVER_URL + "/insert_filterconfig.php";
    /**
     * The script name differs from the constant name, as it does for several constants here, so
     * match on the string.
     */
    public static String INSERT_ITEM = SERVER_URL + "/insert_singleitem_android.php";
    public static String INSERT_ITEM_TAG = SERVER_URL + "/insert_itemtag.php";
    public static String INSERT_MEMBERS = SERVER_URL + "/insert_members.php";
    public static String INSERT_ORDER = SERVER_URL + "/insert_order.php";
    public static String INSERT_SCANNED_LIST = SERVER_URL + "/insert_pscannlist.php";
    public static String INSERT_SET_DESIGN = SERVER_URL + "/insert_set_design.php";
    public static String INSERT_STUDD = SERVER_URL + "/insert_studd.php";
    public static String LOGIN_AGENT = SERVER_URL + "/login_agent.php";
    public static String MAIN = SERVER_URL + "/main.php";
    public static String MCX_BADLA = SERVER_URL + "/mcx_badla.php";
    public static String MEMBER_POINT = SERVER_URL + "/member_point.php";
    public static String MY_MEMBER = SERVER_URL + "/my_member.php";
    public static String ORDERSHOW_ORDER = SERVER_URL + "/show_orderno.php";
    public static String REFERENCE = SERVER_URL + "/reference.php";
    public static String SAVE_AGENT = SERVER_URL + "/save_agent.php";
    public static String SAVE_COMPANY_DETAIL = SERVER_URL + "/save_company.php";
    public static String SAVE_ITEM = SERVER_URL + "/save_item.php";
    /**
     * SAVE_ITEM_IMG2 to SAVE_ITEM_IMG5 are four separate scripts, apart from SAVE_ITEM, and are
     * numbered in the same order as the constants.
     */
    public static String SAVE_ITEM_IMG2 = SERVER_URL + "/save_item_img2.php";
    public static String SAVE_ITEM_IMG3 = SERVER_URL + "/save_item_img3.php";
    public static String SAVE_ITEM_IMG4 = SERVER_URL + "/save_item_img4.php";
    public static String SAVE_ITEM_IMG5 = SERVER_URL + "/save_item_img5.php";
    public static String SEND_ALERTS = SERVER_URL + "/send_alerts.php";
    public static String TODAYRATE = SERVER_URL + "/todayrate.php";
    public static String UPDATE_STATUS = SERVER_URL + "/update_status.php";
    public static String UPDATE_USERPROFILE = SERVER_URL + "/update_userprofile.php";
    /**
     * Points at get_tgno.php, a different script from GET_TAGNO's get_tag.php.
     */
    public static String URL_GET_TAGNO = SERVER_URL + "/get_tgno.php";
    public static String USER_PERMISSION = SERVER_URL + "/user_permission.php";
}
