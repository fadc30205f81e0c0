/*
 * Declares the app's HTTP API as a Retrofit service: each method binds one server script, named by
 * a relative path, to a request whose form fields come from the method's String parameters, and to
 * a response type that Retrofit's converter builds from the reply body. Callers get an
 * implementation from a Retrofit instance, call a method to get a Call, and then execute or
 * enqueue it; nothing is sent before that. Most endpoints send the same connection group (ip,
 * ipusername, a password field, dbname, often ftppath, and apptype) next to their own data, so
 * callers pass those values on every request. Several scripts share one response type, and
 * get_memberlist.php is reached by two methods that send different fields and expect different
 * results.
 */
package com.bravelia.rvermasons.Retrofit_Classes;

import com.bravelia.rvermasons.Add_Category.ModelCategory;
import com.bravelia.rvermasons.AdminPanel.AddAreaActivity.ObjectArea;
import com.bravelia.rvermasons.AdminPanel.AlertMangActivity.ModelAlertmsg;
import com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity.Objectfeedback;
import com.bravelia.rvermasons.AdminPanel.KarigarList.ModelKarigar;
import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.ObjectOverdueOrder;
import com.bravelia.rvermasons.AdminPanel.ReferencesActivity.ObjectReferences;
import com.bravelia.rvermasons.AdminPanel.RejectOrderActivity.ObjectRejectOrder;
import com.bravelia.rvermasons.AdminPanel.STKLevel.ModelStk;
import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.ModelTagDelete;
import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.ObjectUnAssignOrder;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.Object_UserList;
import com.bravelia.rvermasons.AlertActivity.ObjectAlert;
import com.bravelia.rvermasons.COutstand.ModelCOut;
import com.bravelia.rvermasons.DealerUser.ModelAppLog;
import com.bravelia.rvermasons.DealerUser.ModelDealerList;
import com.bravelia.rvermasons.FeedbackApp.ModelQuestion;
import com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity.ObjectKCompleteOrder;
import com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity.ObjectKDueDateOrder;
import com.bravelia.rvermasons.KarigarActivity.ObjectKNewOrder;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.ObjectQuery;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.ObjectQueryDetail;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.ModelLooseItem;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.ModelVisititem;
import com.bravelia.rvermasons.MMIPanel.ModelHomePanel;
import com.bravelia.rvermasons.MMIPanel.PhysicalStock.ModelItemP;
import com.bravelia.rvermasons.MMIPanel.PhysicalStock.ModelPStock;
import com.bravelia.rvermasons.MMIPanel.Summery.ModelSummery;
import com.bravelia.rvermasons.MMIPanel.Undelivered.ModelDelivered;
import com.bravelia.rvermasons.MMIPanel.Undelivered.ModelDeliveredDetail;
import com.bravelia.rvermasons.Model.Get_Rate;
import com.bravelia.rvermasons.Model.Model;
import com.bravelia.rvermasons.Model.ModelApproval;
import com.bravelia.rvermasons.Model.ModelMyDemand;
import com.bravelia.rvermasons.Model.ModelProduct;
import com.bravelia.rvermasons.Outstading.Get_Outstanding;
import com.bravelia.rvermasons.Outstading.ModelCallLog;
import com.bravelia.rvermasons.Outstading.Model_Outstading;
import com.bravelia.rvermasons.ProductGalleryActivity.ModelGroup;
import com.bravelia.rvermasons.StaffActivity.ObjectAttan;
import com.bravelia.rvermasons.StaffActivity.ObjectCusAttandance;
import com.bravelia.rvermasons.TodayRateActivity.ModelRate;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every method except getUsers is a form POST. Retrofit binds arguments by position and every
 * parameter is a String, so swapping two arguments still compiles and sends each value under the
 * wrong key. A Call can run only once; clone it to repeat the same request.
 */
public interface APiInterface {


    /**
     * Sends both a password and a crmpassword field next to userid. The reply is converted into
     * Getter_Login, which is not imported and so must be a type in this package. A null argument
     * leaves its key out of the body, while an empty string sends the key with no value.
     */
    @POST("login.php")
    @FormUrlEncoded
    Call<Getter_Login> GetLogin(@Field("userid") String userid,
                                @Field("password") String password,
                                @Field("ip") String ip,
                                @Field("ipusername") String ipusername,
                                @Field("crmpassword") String crmpassword,
                                @Field("dbname") String dbname,
                                @Field("apptype") String apptype );



    /**
     * Looks a member up by mobile. Unlike the calls that use crmpassword, it sends the connection
     * password under "password" and adds ftppath, so the two sets of connection fields are not
     * interchangeable.
     */
    @POST("get_members.php")
    @FormUrlEncoded
    Call<Getter_Login> GetMembers(@Field("mobile") String mobile,
                                  @Field("ip") String ip,
                                  @Field("ipusername") String ipusername,
                                  @Field("password") String password,
                                  @Field("dbname") String dbname,
                                  @Field("ftppath") String ftppath,
                                  @Field("apptype") String apptype );

    /**
     * Sends loginid, qid, surveyid and acno together with the crmpassword connection group. The
     * reply reuses Getter_Login rather than a question-specific type.
     */
    @POST("get_prev_ques.php")
    @FormUrlEncoded
    Call<Getter_Login> Get_Prvs(@Field("loginid") String loginid,
                                @Field("qid") String qid,
                                @Field("surveyid") String surveyid,
                                @Field("acno") String acno,
                                @Field("ip") String ip,
                                @Field("ipusername") String ipusername,
                                @Field("crmpassword") String crmpassword,
                                @Field("dbname") String dbname,
                                @Field("apptype") String apptype );
    /**
     * Only loginid and the crmpassword connection group are sent. The reply maps to ModelQuestion,
     * the only question-specific type here. InsertQuestion takes the same loginid and connection
     * keys, so one set of values serves both calls.
     */
    @POST("get_question.php")
    @FormUrlEncoded
    Call<ModelQuestion> getQuestion(@Field("loginid") String loginid,
                                    @Field("ip") String ip,
                                    @Field("ipusername") String ipusername,
                                    @Field("crmpassword") String crmpassword,
                                    @Field("dbname") String dbname,
                                    @Field("apptype") String apptype );
    /**
     * Takes 38 positional Strings in this order: qid, answer and comment; ten refname/refmobile
     * pairs; two event/eventdate pairs; acno, loginid, surveyid, subqid, sub_answer and salesman;
     * then the connection group. Each pair is two separate parameters. A caller with three
     * references passes null for pairs four to ten, and Retrofit drops those keys from the body
     * instead of sending them empty.
     */
    @POST("insert_question.php")
    @FormUrlEncoded
    Call<Getter_Login> InsertQuestion(@Field("qid") String qid,
                                      @Field("answer") String answer,
                                      @Field("comment") String comment,

                                      @Field("refname") String refname,
                                      @Field("refmobile") String refmobile,

                                      @Field("refname2") String refname2,
                                      @Field("refmobile2") String refmobile2,

                                      @Field("refname3") String refname3,
                                      @Field("refmobile3") String refmobile3,

                                      @Field("refname4") String refname4,
                                      @Field("refmobile4") String refmobile4,

                                      @Field("refname5") String refname5,
                                      @Field("refmobile5") String refmobile5,

                                      @Field("refname6") String refname6,
                                      @Field("refmobile6") String refmobile6,

                                      @Field("refname7") String refname7,
                                      @Field("refmobile7") String refmobile7,

                                      @Field("refname8") String refname8,
                                      @Field("refmobile8") String refmobile8,

                                      @Field("refname9") String refname9,
                                      @Field("refmobile9") String refmobile9,

                                      @Field("refname10") String refname10,
                                      @Field("refmobile10") String refmobile10,

                                      @Field("event") String event,
                                      @Field("eventdate") String eventdate,

                                      @Field("event2") String event2,
                                      @Field("eventdate2") String eventdate2,

                                      @Field("acno") String acno,
                                      @Field("loginid") String loginid,
                                      @Field("surveyid") String surveyid,
                                      @Field("subqid") String subqid,
                                      @Field("sub_answer") String sub_answer,
                                      @Field("salesman") String salesman,
                                      @Field("ip") String ip,
                                      @Field("ipusername") String ipusername,
                                      @Field("crmpassword") String crmpassword,
                                      @Field("dbname") String dbname,
                                      @Field("apptype") String apptype );

    /**
     * Fetches by mobile with the same trailing connection keys that InsertRecord and KYC_UPDATE
     * end with, so one set of connection values serves all three calls.
     */
    @POST("get_record.php")
    @FormUrlEncoded
    Call<Getter_Login> GetRecord(@Field("mobile") String mobile,
                                 @Field("ip") String ip,
                                 @Field("ipusername") String ipusername,
                                 @Field("crmpassword") String crmpassword,
                                 @Field("dbname") String dbname,
                                 @Field("apptype") String apptype );


    /**
     * The first two parameter names do not match their keys: the argument named bname is sent as
     * cmobile, and the one named mobile is sent as mobile2. Callers must order their arguments by
     * the key names. For example, the value meant for cmobile goes first, whatever the parameter
     * is called.
     */
    @POST("insert_record.php")
    @FormUrlEncoded
    Call<Getter_Login> InsertRecord(@Field("cmobile") String bname,
                                    @Field("mobile2") String mobile,
                                    @Field("memid") String memid,
                                    @Field("cname") String cname,
                                    @Field("dob") String dob,
                                    @Field("emailid") String emailid,
                                    @Field("spause") String spause,
                                    @Field("smobile") String smobile,
                                    @Field("semailid") String semailid,
                                    @Field("sdob") String sdob,
                                    @Field("asary") String asary,
                                    @Field("address") String address,
                                    @Field("smanid") String smanid,

                                    @Field("gender") String gender,
                                    @Field("married_status") String married_status,

                                    @Field("ip") String ip,
                                    @Field("ipusername") String ipusername,
                                    @Field("crmpassword") String crmpassword,
                                    @Field("dbname") String dbname,
                                    @Field("apptype") String apptype  );
    /**
     * Sends the same ten refname/refmobile pairs as InsertQuestion, but only with mobile, loginid
     * and salesman, and carries no ip, dbname or other connection fields. Pairs left null are
     * omitted from the body.
     */
    @POST("insert_referance_crm.php")
    @FormUrlEncoded
    Call<Getter_Login > InsertReferance_CRM(@Field("refname") String  refname,
                                            @Field("refmobile") String  refmobile,
                                            @Field("refname2") String  refname2,
                                            @Field("refmobile2") String  refmobile2,
                                            @Field("refname3") String  refname3,
                                            @Field("refmobile3") String  refmobile3,
                                            @Field("refname4") String  refname4,
                                            @Field("refmobile4") String  refmobile4,
                                            @Field("refname5") String  refname5,
                                            @Field("refmobile5") String  refmobile5,
                                            @Field("refname6") String  refname6,
                                            @Field("refmobile6") String  refmobile6,
                                            @Field("refname7") String  refname7,
                                            @Field("refmobile7") String  refmobile7,
                                            @Field("refname8") String  refname8,
                                            @Field("refmobile8") String  refmobile8,
                                            @Field("refname9") String  refname9,
                                            @Field("refmobile9") String  refmobile9,
                                            @Field("refname10") String  refname10,
                                            @Field("refmobile10") String  refmobile10,
                                            @Field("mobile") String  mobile,
                                            @Field("loginid") String  loginid,
                                            @Field("salesman") String  salesman
    );
    /**
     * Sends ino, the wtf/wtt and amtf/amtt pairs and selectall, without any connection fields.
     * ModelProduct is also what getProductbtcategory returns, so code that reads the reply can
     * treat both product queries the same way.
     */
    @POST("fltitem.php")
    @FormUrlEncoded
    Call<ModelProduct> getProduct (@Field("ino") String ino,
                                   @Field("wtf") String wtf,
                                   @Field("wtt") String wtt,
                                   @Field("amtf") String amtf,
                                   @Field("amtt") String amtt,
                                   @Field("selectall") String selectall);

    /**
     * Filters by idesc and grade instead of ino and the wtf/wtt and amtf/amtt pairs. selectall is
     * the one key that both product queries send.
     */
    @POST("fltcategory.php")
    @FormUrlEncoded
    Call<ModelProduct> getProductbtcategory (@Field("idesc") String idesc,
                                             @Field("grade") String grade,
                                             @Field("selectall") String selectall);

    @GET
    Call<Get_Rate> getUsers(@Url String url);


    /**
     * Posts ino, remark, the dtimef/dtimet pair, hours, mobile, seltype and tsno. The reply is
     * converted to the generic Model, which save_demand, savetag and UPDATE_CDTIME also return.
     */
    @POST("adapproval.php")
    @FormUrlEncoded
    Call<Model> save_approval(@Field("ino") String ino,
                              @Field("remark") String remark,
                              @Field("dtimef") String dtimef,
                              @Field("dtimet") String dtimet,
                              @Field("hours") String hours,
                              @Field("mobile") String mobile,
                              @Field("seltype") String seltype,
                              @Field("tsno") String tsno );


    /**
     * Uses the same ino, wtf/wtt and amtf/amtt keys as getProduct, plus approved and mobile. The
     * reply is the generic Model.
     */
    @POST("idemand.php")
    @FormUrlEncoded
    Call<Model> save_demand(@Field("ino") String ino,
                            @Field("wtf") String wtf,
                            @Field("wtt") String wtt,
                            @Field("amtf") String amtf,
                            @Field("amtt") String amtt,
                            @Field("approved") String approved,
                            @Field("mobile") String mobile );

    /**
     * Needs only mobile. ModelApproval is returned by no other method in this interface.
     */
    @POST("fillgrid.php")
    @FormUrlEncoded
    Call<ModelApproval> getApproval(@Field("mobile") String mobile);

    /**
     * Sends tsno and demid for a mobile. demid is also the only key that UPDATE_CDTIME sends.
     */
    @POST("savetag.php")
    @FormUrlEncoded
    Call<Model> savetag(@Field("tsno") String tsno,
                        @Field("demid") String demid,
                        @Field("mobile") String mobile );

    /**
     * Targets fdemand.php, not the idemand.php that save_demand posts to. Both are keyed by
     * mobile.
     */
    @POST("fdemand.php")
    @FormUrlEncoded
    Call<ModelMyDemand> GET_DEMAND(@Field("mobile") String mobile );

    /**
     * Adds cpid and smacno after the mobile-plus-connection block. smacno is also sent by
     * GET_UNDELIVERED, GET_UNDELDETAIL, get_outstaning and saveCustDetail.
     */
    @POST("get_visititem.php")
    @FormUrlEncoded
    Call<ModelVisititem> GET_VISITITEM(@Field("mobile") String mobile,
                                       @Field("ip") String ip,
                                       @Field("ipusername") String ipusername,
                                       @Field("password") String password,
                                       @Field("dbname") String dbname,
                                       @Field("ftppath") String ftppath,
                                       @Field("apptype") String apptype,
                                       @Field("cpid") String cpid,
                                       @Field("smacno") String smacno
                                       );
    /**
     * The path get_visit_item.php differs from GET_VISITITEM's get_visititem.php by one
     * underscore, so the two must not be confused when editing. This call sends type and no
     * mobile.
     */
    @POST("get_visit_item.php")
    @FormUrlEncoded
    Call<ModelLooseItem> GET_LOOSE_ITEM(@Field("type") String type,
                                        @Field("ip") String ip,
                                        @Field("ipusername") String ipusername,
                                        @Field("password") String password,
                                        @Field("dbname") String dbname,
                                        @Field("ftppath") String ftppath,
                                        @Field("apptype") String apptype
    );
    /**
     * Returns ModelPStock, as GET_PSCANNED does. The two send the same fields except for the extra
     * vtype on GET_PSCANNED.
     */
    @POST("get_pstock.php")
    @FormUrlEncoded
    Call<ModelPStock> Get_PStock(@Field("mobile") String mobile,
                                 @Field("ip") String ip,
                                 @Field("ipusername") String ipusername,
                                 @Field("password") String password,
                                 @Field("dbname") String dbname,
                                 @Field("ftppath") String ftppath,
                                 @Field("apptype") String apptype
    );
    /**
     * Differs from Get_PStock only by its script path and the trailing vtype key.
     */
    @POST("get_pscanned.php")
    @FormUrlEncoded
    Call<ModelPStock> GET_PSCANNED(@Field("mobile") String mobile,
                                 @Field("ip") String ip,
                                 @Field("ipusername") String ipusername,
                                 @Field("password") String password,
                                 @Field("dbname") String dbname,
                                 @Field("ftppath") String ftppath,
                                 @Field("apptype") String apptype,
                                 @Field("vtype") String vtype
    );
    /**
     * Sends mobile and the connection block, nothing more. The reply maps to ModelItemP.
     */
    @POST("get_physicalitem.php")
    @FormUrlEncoded
    Call<ModelItemP> Get_ItemP(@Field("mobile") String mobile,
                               @Field("ip") String ip,
                               @Field("ipusername") String ipusername,
                               @Field("password") String password,
                               @Field("dbname") String dbname,
                               @Field("ftppath") String ftppath,
                               @Field("apptype") String apptype);

    /**
     * item comes first, ahead of mobile, unlike the other physical-stock calls. A call copied from
     * Get_ItemP therefore needs an extra argument at the front, or every value lands one key off.
     */
    @POST("get_psummery.php")
    @FormUrlEncoded
    Call<ModelSummery> Get_PSummery(@Field("item") String item,
                                    @Field("mobile") String mobile,
                                    @Field("ip") String ip,
                                    @Field("ipusername") String ipusername,
                                    @Field("password") String password,
                                    @Field("dbname") String dbname,
                                    @Field("ftppath") String ftppath,
                                    @Field("apptype") String apptype
                              );
    /**
     * Sends itemstock, the connection block, smacno and duepayment, with the same keys and order
     * as get_outstaning. It posts to get_undeliver.php and expects ModelDelivered.
     */
    @POST("get_undeliver.php")
    @FormUrlEncoded
    Call<ModelDelivered> GET_UNDELIVERED(@Field("itemstock") String itemstock,
                                         @Field("ip") String ip,
                                         @Field("ipusername") String ipusername,
                                         @Field("password") String password,
                                         @Field("dbname") String dbname,
                                         @Field("ftppath") String ftppath,
                                         @Field("apptype") String apptype,
                                         @Field("smacno") String smacno,
                                         @Field("duepayment") String duepayment
                                       );
    /**
     * Keyed by trnid, with the connection block and smacno. No mobile is sent.
     */
    @POST("get_undeliverdetail.php")
    @FormUrlEncoded
    Call<ModelDeliveredDetail> GET_UNDELDETAIL(@Field("trnid") String trnid,
                                               @Field("ip") String ip,
                                               @Field("ipusername") String ipusername,
                                               @Field("password") String password,
                                               @Field("dbname") String dbname,
                                               @Field("ftppath") String ftppath,
                                               @Field("apptype") String apptype,
                                               @Field("smacno") String smacno
);
    /**
     * A single mobile field without the connection block, like most of the admin and order list
     * calls below.
     */
    @POST("get_karigarlist.php")
    @FormUrlEncoded
    Call<ModelKarigar> GET_KARIGARLIST(@Field("mobile") String mobile
                                    );
    /**
     * Posts mobile to get_branch.php. The result type is ModelStk.
     */
    @POST("get_branch.php")
    @FormUrlEncoded
    Call<ModelStk>GetSTKBranch(@Field("mobile") String mobile);

    /**
     * Sends category, mobile, grade, rating, closingday and area. GET_USERLIST sends these same
     * six keys plus filter, in a different order. Because binding is positional, the two call
     * sites cannot share argument lists.
     */
    @POST("get_alerts.php")
    @FormUrlEncoded
    Call<ObjectAlert> get_Alert(@Field("category") String category,
                                @Field("mobile") String mobile,
                                @Field("grade") String grade,
                                @Field("rating") String rating,
                                @Field("closingday") String closingday,
                                @Field("area") String area);

    /**
     * Posts to get_area.php and converts the reply to ObjectArea.
     */
    @POST("get_area.php")
    @FormUrlEncoded
    Call<ObjectArea> get_City(@Field("mobile") String mobile);

    /**
     * Shares get_memberlist.php with GET_USERLIST but sends only mobile and expects
     * ObjectCusAttandance. Each method's converter reads that script's reply into its own type.
     */
    @POST("get_memberlist.php")
    @FormUrlEncoded
    Call<ObjectCusAttandance>getCustomer(@Field("mobile") String mobile);


    /**
     * Filters by status alone, with no mobile or connection fields.
     */
    @POST("get_references.php")
    @FormUrlEncoded
    Call<ObjectReferences> getReferences(@Field("status") String status);

    /**
     * The three karigarid calls that start here each send only karigarid. They differ only in path
     * and result type.
     */
    @POST("get_kduedateorder.php")
    @FormUrlEncoded
    Call<ObjectKDueDateOrder> get_KDueOrder(@Field("karigarid") String karigarid);

    /**
     * Same single karigarid key as get_KDueOrder; the result is ObjectKCompleteOrder.
     */
    @POST("get_kcompleteorder.php")
    @FormUrlEncoded
    Call<ObjectKCompleteOrder> get_KCompeteOrder(@Field("karigarid") String karigarid);

    /**
     * Same single karigarid key; the result is ObjectKNewOrder.
     */
    @POST("get_kneworder.php")
    @FormUrlEncoded
    Call<ObjectKNewOrder> get_KNeworder(@Field("karigarid") String karigarid);

    /**
     * Sends mobile and category. get_QueryDetails is the call that takes an orderid.
     */
    @POST("get_kquerylist.php")
    @FormUrlEncoded
    Call<ObjectQuery> get_Querylist(@Field("mobile") String mobile,
                                    @Field("category") String category);

    /**
     * Only orderid is sent; the result is ObjectQueryDetail.
     */
    @POST("get_kquerydetails.php")
    @FormUrlEncoded
    Call<ObjectQueryDetail> get_QueryDetails(@Field("orderid") String orderid);

    /**
     * The three order lists that start here each post only mobile and differ by script and result
     * type.
     */
    @POST("get_unassignorder.php")
    @FormUrlEncoded
    Call<ObjectUnAssignOrder> getUnAssignOrder(@Field("mobile") String mobile);

    /**
     * Same mobile-only request; the result is ObjectOverdueOrder.
     */
    @POST("get_overdueorder.php")
    @FormUrlEncoded
    Call<ObjectOverdueOrder> getOverdueOrder(@Field("mobile") String mobile);

    /**
     * Same mobile-only request; the result is ObjectRejectOrder.
     */
    @POST("get_rejectorder.php")
    @FormUrlEncoded
    Call<ObjectRejectOrder> getRejectOrder(@Field("mobile") String mobile);

    /**
     * Extends the mobile-plus-connection block with flag, ECAT_TYPE_NEW and idesc. ECAT_TYPE_NEW
     * is sent exactly as written, in upper case, here and in GET_MMIHOME and GET_TODAYBHAV.
     */
    @POST("get_tgno.php")
    @FormUrlEncoded
    Call<ModelTagDelete> getTagNo(@Field("mobile") String mobile,
                                  @Field("ip") String ip,
                                  @Field("ipusername") String ipusername,
                                  @Field("password") String password,
                                  @Field("dbname") String dbname,
                                  @Field("ftppath") String ftppath,
                                  @Field("apptype") String apptype,
                                  @Field("flag") String flag,
                                  @Field("ECAT_TYPE_NEW") String ECAT_TYPE_NEW,
                                  @Field("idesc") String idesc);

    /**
     * mobile only; the reply is mapped to Objectfeedback.
     */
    @POST("get_feedback.php")
    @FormUrlEncoded
    Call<Objectfeedback> getFeedback(@Field("mobile") String mobile);

    /**
     * Separate from get_Alert: it sends one mobile field and its result is ModelAlertmsg.
     */
    @POST("get_adminalertmsg.php")
    @FormUrlEncoded
    Call<ModelAlertmsg> getAdminAlert(@Field("mobile") String mobile);

    /**
     * Posts to get_item.php but returns ModelCategory. It sends mobile plus the standard
     * connection block.
     */
    @POST("get_item.php")
    @FormUrlEncoded
    Call<ModelCategory> getCategory(@Field("mobile") String mobile,
                                    @Field("ip") String ip,
                                    @Field("ipusername") String ipusername,
                                    @Field("password") String password,
                                    @Field("dbname") String dbname,
                                    @Field("ftppath") String ftppath,
                                    @Field("apptype") String apptype);

    /**
     * Sends only tdate. GET_TODAYBHAV returns the same ModelRate from the connection block and
     * ECAT_TYPE_NEW, with no date.
     */
    @POST("get_todayrate.php")
    @FormUrlEncoded
    Call<ModelRate> GET_MODELRATE(@Field("tdate") String tdate);
    /**
     * Keyed by loginid rather than mobile.
     */
    @POST("get_dealeruserlist.php")
    @FormUrlEncoded
    Call<ModelDealerList> GetDealerlist(@Field("loginid") String loginid);
    /**
     * mobile only; the result is ObjectAttan.
     */
    @POST("get_atendance.php")
    @FormUrlEncoded
    Call<ObjectAttan>get_Attan(@Field("mobile") String mobile);

    /**
     * Sends only the connection block, with no mobile, account or filter. The similarly named
     * GET_COUTSTAND and get_outstaning reach other scripts.
     */
    @POST("get_outstad1.php")
    @FormUrlEncoded
    Call<Model_Outstading>Get_outstand(@Field("ip") String ip,
                                       @Field("ipusername") String ipusername,
                                       @Field("password") String password,
                                       @Field("dbname") String dbname,
                                       @Field("ftppath") String ftppath,
                                       @Field("apptype") String apptype);

    /**
     * Sends 27 keys. After ftppath, apptype4 is the sixth argument and apptype the seventh. image,
     * tgimage and filename go as form text, not as a multipart part, so any file content must
     * already be a String, and URL-encoding enlarges it in the body.
     */
    @POST("save_item.php")
    @FormUrlEncoded
    Call<Getter_Login>SAVE_ITEMAPI(@Field("ip") String ip,
                                   @Field("ipusername") String ipusername,
                                   @Field("password") String password,
                                   @Field("dbname") String dbname,
                                   @Field("ftppath") String ftppath,
                                   @Field("apptype4") String apptype4,
                                   @Field("apptype") String apptype,
                                   @Field("activity") String activity,
                                   @Field("stampcheck") String stampcheck,
                                   @Field("idesc") String idesc,
                                   @Field("tgno") String tgno,
                                   @Field("gwt") String gwt,
                                   @Field("nwt") String nwt,
                                   @Field("dwt") String dwt,
                                   @Field("stonewt") String stonewt,
                                   @Field("mrp") String mrp,
                                   @Field("stamp") String stamp,
                                   @Field("gst") String gst,
                                   @Field("billamt") String billamt,
                                   @Field("remarks") String remarks,
                                   @Field("remarks2") String remarks2,
                                   @Field("tgimage") String tgimage,
                                   @Field("tpre") String tpre,
                                   @Field("vtgno") String vtgno,
                                   @Field("category") String category,
                                   @Field("image") String image,
                                   @Field("filename") String   filename  );
    /**
     * The same 20 keys in the same order as InsertRecord, including bname sent as cmobile and
     * mobile sent as mobile2. Only the script path differs.
     */
    @POST("kyc_update.php")
    @FormUrlEncoded
    Call<Getter_Login> KYC_UPDATE(@Field("cmobile") String bname,
                                    @Field("mobile2") String mobile,
                                    @Field("memid") String memid,
                                    @Field("cname") String cname,
                                    @Field("dob") String dob,
                                    @Field("emailid") String emailid,
                                    @Field("spause") String spause,
                                    @Field("smobile") String smobile,
                                    @Field("semailid") String semailid,
                                    @Field("sdob") String sdob,
                                    @Field("asary") String asary,
                                    @Field("address") String address,
                                    @Field("smanid") String smanid,

                                    @Field("gender") String gender,
                                    @Field("married_status") String married_status,

                                    @Field("ip") String ip,
                                    @Field("ipusername") String ipusername,
                                    @Field("crmpassword") String crmpassword,
                                    @Field("dbname") String dbname,
                                    @Field("apptype") String apptype  );

    /**
     * Another mobile lookup that returns Getter_Login, like GetRecord, but without any connection
     * fields.
     */
    @POST("get_customer.php")
    @FormUrlEncoded
    Call<Getter_Login> GET_CUSTOMER(@Field("mobile") String mobile);


    /**
     * Same path as getCustomer. Besides mobile it sends filter, closingday, area, category, grade
     * and rating, and the reply is converted to Object_UserList.
     */
    @POST("get_memberlist.php")
    @FormUrlEncoded
    Call<Object_UserList> GET_USERLIST(@Field("mobile") String mobile,
                                        @Field("filter") String filter,
                                       @Field("closingday") String closingday,
                                       @Field("area") String area,
                                       @Field("category") String category,
                                       @Field("grade") String grade,
                                       @Field("rating") String rating);

    @POST("insert_members.php")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<Getter_Login> saveCustDetail(@Field("ip") String ip,
                                      @Field("ipusername") String ipusername,
                                      @Field("password") String password,
                                      @Field("dbname") String dbname,
                                      @Field("apptype") String apptype,
                                      @Field("cpname") String cpname,
                                      @Field("cpadd1") String cpadd1,
                                      @Field("cpadd2") String cpadd2,
                                      @Field("cpadd3") String cpadd3,
                                      @Field("cplocation") String cplocation,
                                      @Field("cpcity") String cpcity,
                                      @Field("country") String country,
                                      @Field("cppin") String cppin,
                                      @Field("mobile") String mobile,
                                      @Field("cpphone") String cpphone,
                                      @Field("cppan") String cppan,
                                      @Field("cpaadhar") String cpaadhar,
                                      @Field("cpemail") String cpemail,
                                      @Field("cpdob") String cpdob,
                                      @Field("education") String education,
                                      @Field("potential") String potential,
                                      @Field("knowledge") String knowledge,
                                      @Field("refby") String refby,
                                      @Field("ring") String ring,
                                      @Field("bangle") String bangle,
                                      @Field("remark") String remark,
                                      @Field("spouse") String spouse,
                                      @Field("spemail") String spemail,
                                      @Field("spousedob") String spousedob,
                                      @Field("cpasary") String cpasary,
                                      @Field("smobile") String smobile,
                                      @Field("prefix") String prefix,
                                      @Field("gender") String gender,
                                      @Field("married") String married,
                                      @Field("smacno") String smacno,
                                      @Field("activity") String activity,
                                      @Field("ccom") String ccom,
                                      @Field("vcmobile") String vcmobile
    );

    /**
     * Sends userid alone, the same key GetLogin uses.
     */
    @POST("get_apploglist.php")
    @FormUrlEncoded
    Call<ModelAppLog> GET_APPLOG(                                   @Field("userid") String userid );
    /**
     * Posts to get_outstand.php. Get_outstand uses get_outstad1.php and get_outstaning uses
     * outstand1.php, so these are three different scripts with similar names.
     */
    @POST("get_outstand.php")
    @FormUrlEncoded
    Call<ModelCOut> GET_COUTSTAND(@Field("mobile") String mobile);

    /**
     * Keyed by acno plus the connection block; the result is ModelCallLog.
     */
    @POST("get_outlog.php")
    @FormUrlEncoded
    Call<ModelCallLog>GET_CALLLOG(@Field("acno") String acno,
                                  @Field("ip") String ip,
                                  @Field("ipusername") String ipusername,
                                  @Field("password") String password,
                                  @Field("dbname") String dbname,
                                  @Field("ftppath") String ftppath,
                                  @Field("apptype") String apptype

    );
    /**
     * Sends only demid and gets back the generic Model.
     */
    @POST("update_ctime.php")
    @FormUrlEncoded
    Call<Model>UPDATE_CDTIME(@Field("demid") String demid       );

    /**
     * Same keys and order as GET_UNDELIVERED, sent to outstand1.php. The result is
     * Get_Outstanding.
     */
    @POST("outstand1.php")
    @FormUrlEncoded
    Call<Get_Outstanding>get_outstaning(@Field("itemstock") String itemstock,
                                          @Field("ip") String ip,
                                          @Field("ipusername") String ipusername,
                                          @Field("password") String password,
                                          @Field("dbname") String dbname,
                                          @Field("ftppath") String ftppath,
                                          @Field("apptype") String apptype,
                                          @Field("smacno") String smacno,
                                          @Field("duepayment") String duepayment

    );

    /**
     * After the connection block it sends ECAT_TYPE_NEW and then mobile, so the last two arguments
     * must come in that order.
     */
    @POST("get_homemmipanel.php")
    @FormUrlEncoded
    Call<ModelHomePanel> GET_MMIHOME( @Field("ip") String ip,
                                      @Field("ipusername") String ipusername,
                                      @Field("password") String password,
                                      @Field("dbname") String dbname,
                                      @Field("ftppath") String ftppath,
                                      @Field("apptype") String apptype, @Field("ECAT_TYPE_NEW") String ECAT_TYPE_NEW, @Field("mobile") String mobile);
    /**
     * Same connection block and ECAT_TYPE_NEW as GET_MMIHOME, but without mobile. The reply is
     * ModelRate.
     */
    @POST("get_todaybhav.php")
    @FormUrlEncoded
    Call<ModelRate> GET_TODAYBHAV( @Field("ip") String ip,
                                      @Field("ipusername") String ipusername,
                                      @Field("password") String password,
                                      @Field("dbname") String dbname,
                                      @Field("ftppath") String ftppath,
                                      @Field("apptype") String apptype,
                                      @Field("ECAT_TYPE_NEW") String ECAT_TYPE_NEW);

    /**
     * The path must match the script name exactly as written here. Only the connection block is
     * sent, and the reply maps to ModelGroup.
     */
    @POST("getpoductgroup.php")
    @FormUrlEncoded
    Call<ModelGroup> GET_PRODUCTGROUP(@Field("ip") String ip,
                                      @Field("ipusername") String ipusername,
                                      @Field("password") String password,
                                      @Field("dbname") String dbname,
                                      @Field("ftppath") String ftppath,
                                      @Field("apptype") String apptype);
}
