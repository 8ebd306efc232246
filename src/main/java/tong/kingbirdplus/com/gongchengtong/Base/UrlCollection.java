/*
 * Builds the absolute server endpoint URLs the app requests, each from a static method that joins
 * one shared base address with a controller/action path. The base is read once, when the class is
 * initialised, from the gct.baseUrl system property, with a built-in default that ends in
 * "gct-app/". The class keeps no other state, so the methods can be called in any order and any
 * number of times. Besides the endpoint paths it derives a file-service root from the base and
 * supplies the page size for paged queries.
 */
package tong.kingbirdplus.com.gongchengtong.Base;

/*
* Information:
* 页面路径方法集合
 * */
public class UrlCollection {
    //基础路径（系统属性 gct.baseUrl 可改，默认为下面的地址）
    private static final String baseUrl = System.getProperty("gct.baseUrl", "https://203.0.113.9:8084/gct-app/");


    /**
     * Returns the base exactly as it was resolved at class initialisation. The field is static
     * final, so setting gct.baseUrl after the class has loaded changes nothing for the rest of the
     * process. The default ends in a slash, so a caller that appends its own path must not start
     * that path with another slash, or the result contains "//".
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    //文件服务根路径（去掉应用名）
    public static String getBaseFileUrl() {
        return baseUrl.replace("gct-app/","") + "file";
    }

    //分页查询条数
    public static String getLimit() {
        // The page size is returned as the string "16" rather than an int, so it can go straight
        // into request parameters. Callers that need a number must parse it.
        return "16";
    }

    //登录
    public static String getLogin() {
        // Every endpoint below is plain concatenation with no separator added. The override must
        // therefore end in a slash, like the default does: a base ending in "api" with no slash
        // would yield "apiloginApp/getLogin".
        return baseUrl + "loginApp/getLogin";
    }
    //登录退出
    public static String getLogOut() {
        return baseUrl + "loginApp/getLogOut";
    }
    //获取工作人员职位
    public static String getUserPosition() {
        return baseUrl + "loginApp/getUserPosition";
    }

    //注册，激活
    public static String getPassword() {
        return baseUrl + "loginApp/getPassword";
    }

    //获取验证码
    public static String getSMSPassword() {
        return baseUrl + "loginApp/getSMSPassword";
    }

    //修改密码
    public static String getUpdatePassword() {
        return baseUrl + "user/getUpdatePassword";
    }

    //获取人员信息
    public static String getUser() {
        return baseUrl + "user/getUser";
    }

    public static String getSysInfoPage() {
        return baseUrl + "sysInfo/getSysInfoPage";
    }

    /**
     * Uses the same loginApp controller as login and logout. Only the path is built here. Request
     * parameters and the HTTP verb are left to whoever sends the request.
     */
    public static String refreshExpirationDate(){
        return baseUrl+"loginApp/refreshExpirationDate";
    }
    //获取任务选择列表查询数据
    public static String getTaskSelectPage() {
        return baseUrl + "taskSelect/getTaskSelectPage";
    }

    //任务选择概算页面回显
    public static String getWorkloadEcho() {
        return baseUrl + "taskSelect/getWorkloadEcho";
    }

    //工程指令查询列表，材料领料列表（新增领料单）
    public static String getTaskDate() {
        return baseUrl + "task/getTaskDate";
    }

    //分段施工详情页面格式化显示***
    public static String getTaskInfo() {
        // Points to task/getTaskInfo. Do not confuse it with taskInfo(), which returns
        // map/taskInfo, a different controller.
        return baseUrl + "task/getTaskInfo";
    }

    //分段施工交接
    public static String getTaskTurn() {
        return baseUrl + "task/getTaskTurn";
    }

    //分段施工交接回显
    public static String getTaskTurnEcho() {
        return baseUrl + "task/getTaskTurnEcho";
    }

    //保存变更竣工申请
    public static String getTaskChangeFinish() {
        return baseUrl + "task/getTaskChangeFinish";
    }

    //修改变更竣工申请
    public static String getTaskChangeFinishEcho() {
        return baseUrl + "task/getTaskChangeFinishEcho";
    }

    //变更申请
    public static String getTaskChangeSave() {
        return baseUrl + "task/getTaskChangeSave";
    }

    //变更申请回显、操作（撤回）
    public static String getTaskChangeEcho() {
        return baseUrl + "task/getTaskChangeEcho";
    }

    //设计变更查询明细（基本信息）
    public static String getTaskChangeInfo() {
        return baseUrl + "task/getTaskChangeInfo";
    }
    //设计变更申请
    public static String getDesignChange() {
        return baseUrl + "task/getDesignChange";
    }
    //物资变更申请
    public static String getMatterChange() {
        return baseUrl + "task/getMatterChange";
    }
    //提交变更
    public static String getTaskChangeUpdate() {
        return baseUrl + "task/getTaskChangeUpdate";
    }

    //整改申请
    public static String getRectificationCompleted() {
        return baseUrl + "task/getRectificationCompleted";
    }

    //新建，修改竣工申请
    public static String getTaskFinish() {
        return baseUrl + "task/getTaskFinish";
    }
    //竣工申请回显,操作（撤回）
    public static String getTaskFinishEcho() {
        return baseUrl + "task/getTaskFinishEcho";
    }
    //竣工验收查询明细（基本信息）
    public static String getFinishInfo() {
        // Returns task/getFinishInfo. getFinishInfoApply() has the same final segment but sits
        // under applyRecord/, so the two resolve to different server actions.
        return baseUrl + "task/getFinishInfo";
    }
    //保存施工记录
    public static String getTaskRecordSave() {
        return baseUrl + "task/getTaskRecordSave";
    }

    //施工记录回显
    public static String getTaskRecordInfo() {
        return baseUrl + "task/getTaskRecordInfo";
    }

    //修改施工记录
    public static String getTaskRecordUpdate() {
        return baseUrl + "task/getTaskRecordUpdate";
    }

    //保存接单确认
    public static String getTaskAccept() {
        return baseUrl + "task/getTaskAccept";
    }

    //设备领用
    public static String getDeviceSave() {
        return baseUrl + "task/getDeviceSave";
    }

    //修改领用的设备
    public static String getDeviceUpdate() {
        return baseUrl + "task/getDeviceUpdate";
    }

    //保存施工前准备情况
    public static String getBeforSave() {
        return baseUrl + "task/getBeforSave";
    }

    //保存市政物资使用
    public static String getConstruMatterEcho() {
        // The path ends in "Echo" although the method sits next to save operations. It differs
        // from getSaveMatterEcho() only in the middle word, so swapping the two sends the request
        // to the other action.
        return baseUrl + "task/getConstruMatterEcho";
    }

    //保存市政物资回显
    public static String getSaveMatterEcho() {
        return baseUrl + "task/getSaveMatterEcho";
    }

    //市政物资（单个任务）查询明细（基本信息）
    public static String getTaskMatterEcho() {
        return baseUrl + "task/getTaskMatterEcho";
    }

    //施工前准备回显
    public static String getBeforEcho() {
        return baseUrl + "task/getBeforEcho";
    }

    //施工前准备查询明细（基本信息）
    public static String getBeforInfo() {
        return baseUrl + "task/getBeforInfo";
    }

    //保存试压数据
    public static String getTTInfo() {
        return baseUrl + "task/getTTInfo";
    }

    //设备领用回显
    public static String getDeviceInfo() {
        return baseUrl + "task/getDeviceInfo";
    }

    //设备领用分页查询
    public static String getDevicePage() {
        return baseUrl + "task/getDevicePage";
    }

    //设备领用删除
    public static String getDeviceDel() {
        return baseUrl + "task/getDeviceDel";
    }

    //变更申请列表查询
    public static String getTaskChangeDate() {
        return baseUrl + "task/getTaskChangeDate";
    }

    /**
     * Unlike the change-request methods above, which all use task/, this one resolves under the
     * applyRecord/ controller.
     */
    public static String getProjectChangeEcho(){
        return baseUrl+"applyRecord/getProjectChangeEcho";
    }
    //新建,修改材料领用表
    public static String getPickingSave() {
        return baseUrl + "matterConsume/getPickingSave";
    }

    //材料待发放查询
    public static String getPickingList() {
        return baseUrl + "matterConsume/getPickingList";
    }

    //材料待发放信息回显
    public static String getPickingInfo() {
        return baseUrl + "matterConsume/getPickingInfo";
    }

    //材料领用/市政物资明细查询
    public static String getMatterList() {
        return baseUrl + "matterConsume/getMatterList";
    }

    //保存实际使用物资数量
    public static String getUseMatter() {
        return baseUrl + "matterConsume/getUseMatter";
    }

    //查询退库材料
    public static String getBackMatterList() {
        return baseUrl + "matterConsume/getBackMatterList";
    }

    //退料数量回显
    public static String getBackMatterEcho() {
        return baseUrl + "matterConsume/getBackMatterEcho";
    }

    //保存退库退库数量
    public static String getBackMatterSave() {
        return baseUrl + "matterConsume/getBackMatterSave";
    }

    //保存退料数量
    public static String getBackStorageEcho() {
        return baseUrl + "matterConsume/getBackStorageEcho";
    }

    //查询退料基本信息
    public static String getBackMatterInfo() {
        return baseUrl + "matterConsume/getBackMatterInfo";
    }

    //获取星标信息
    public static String getRead() {
        return baseUrl + "sysInfo/getRead";
    }

    //任务轨迹详情回显
    public static String getTaskTrajectoryEcho() {
        return baseUrl + "task/getTaskTrajectoryEcho";
    }

    //任务轨迹保存
    public static String getTaskTrajectorySave() {
        return baseUrl + "task/getTaskTrajectorySave";
    }

    //任务轨迹列表
    public static String getTaskTrajectory() {
        // The other trajectory methods (echo, save, delete, update) all use task/. This list path
        // alone is under map/.
        return baseUrl + "map/getTaskTrajectory";
    }

    //任务轨迹删除
    public static String getTaskTrajectoryDel() {
        return baseUrl + "task/getTaskTrajectoryDel";
    }

    //任务轨迹修改施工路线信息
    public static String getTaskTrajectoryUpdate() {
        return baseUrl + "task/getTaskTrajectoryUpdate";
    }

    //获取蓝牙设备按钮
    public static String getButton() {
        return baseUrl + "task/getButton";
    }

    //注销证书
    public static String getDeleteCertificate() {
        return baseUrl + "certificate/getDeleteCertificate";
    }

    //修改证书
    public static String getUpdateCertificate() {
        return baseUrl + "certificate/getUpdateCertificate";
    }

    //注册证书
    public static String getInsertCertificate() {
        return baseUrl + "certificate/getInsertCertificate";
    }

    //证书管理--入库--申请（回显）
    public static String getEchoCertificateInfo() {
        // Resolves under certificate/. getEchoRegisterCertificateInfo() and
        // getEchoUseCertificateInfo() use applyRecord/ instead, so similar-looking names do not
        // share a controller.
        return baseUrl + "certificate/getEchoCertificateInfo";
    }

    //证书管理--入库--申请（回显）7个类型
    public static String getEchoCertificateType() {
        return baseUrl + "certificate/getEchoCertificateType";
    }

    //获取当前人的证书库证书
    public static String getQueryLibraryCertificate() {
        return baseUrl + "certificate/getQueryLibraryCertificate";
    }

    //查询证书变更记录
    public static String getQueryUpdateInCertificate() {
        return baseUrl + "certificate/getQueryUpdateInCertificate";
    }

    //证书管理--入库--待入库证书
    public static String getQueryWaitForCertificate() {
        return baseUrl + "certificate/getQueryWaitForCertificate";
    }

    //地图图标文件夹查询
    public static String getMapIcons() {
        // The path is "map/icons" with no "get" prefix. Method names and path segments do not
        // follow one pattern across this class, so check the returned string rather than the name
        // when matching server actions.
        return baseUrl + "map/icons";
    }

    //现场检查列表
    public static String getTaskAppPage() {
        return baseUrl + "task/getTaskAppPage";
    }

    //证书操作记录
    public static String operateRecords() {
        // Returns certificate/operateRecords. costManageOperateRecords() ends in the same segment
        // under costManage/, so the two are separate endpoints.
        return baseUrl + "certificate/operateRecords";
    }

    //现场检查提交
    public static String getIsCheckOk() {
        return baseUrl + "task/getIsCheckOk";
    }

    //现场检查按钮
    public static String getCommitButton() {
        return baseUrl + "task/getCommitButton";
    }

    //变更申请后现场检查按钮
    public static String getChangeCommitButton() {
        return baseUrl + "task/getChangeCommitButton";
    }

    //任务申请记录
    public static String taskRecords() {
        // Returns applyRecord/taskRecords. taskApplyList() returns audit/taskRecords, the same
        // final segment under the audit controller.
        return baseUrl + "applyRecord/taskRecords";
    }

    //任务申请记录详情
    public static String taskRecordsInfo() {
        return baseUrl + "applyRecord/taskRecordsInfo";
    }

    public static String getBidApplyInfo(){
        return baseUrl+"applyRecord/getBidApplyInfo";
    }

    public static String getBidDocApplyInfo(){
        return baseUrl+"applyRecord/getBidDocApplyInfo";
    }

    public static String projectInfo(){
        return baseUrl+"applyRecord/projectInfo";
    }

    public static String getBondApplyInfo(){
        return baseUrl+"applyRecord/getBondApplyInfo";
    }
    public static String getExternalInfo(){
        return baseUrl+"applyRecord/getExternalInfo";
    }

    public static String getEchoRegisterCertificateInfo(){
        return baseUrl+"applyRecord/getEchoRegisterCertificateInfo";
    }
    public static String getEchoUseCertificateInfo(){
        return baseUrl+"applyRecord/getEchoUseCertificateInfo";
    }

    public static String getChangeFinishInfo(){
        return baseUrl+"applyRecord/getChangeFinishInfo";
    }

    public static String getCostApplyInfo(){
        return baseUrl+"applyRecord/getCostApplyInfo";
    }

    public static String getDesginInfo(){
        return baseUrl+"applyRecord/getDesginInfo";
    }

    public static String getInvoiceInfo(){
        return baseUrl+"applyRecord/getInvoiceInfo";
    }

    public static String getMatterInfo(){
        return baseUrl+"applyRecord/getMatterInfo";
    }

    public static String getTurnInfo(){
        return baseUrl+"applyRecord/getTurnInfo";
    }

    /**
     * Returns applyRecord/queryCostInfo. costInfo() points to costManage/queryCostInfo, so pick
     * the controller that matches the screen.
     */
    public static String queryCostInfo(){
        return baseUrl+"applyRecord/queryCostInfo";
    }

    /**
     * This method, taskMap() and taskInfo() all share the map/ controller and differ only in the
     * final segment.
     */
    public static String taskMapForFiveHundred(){
        return baseUrl+"map/taskMapForFiveHundred";
    }

    public static String taskMap(){
        return baseUrl+"map/taskMap";
    }

    public static String taskInfo(){
        return baseUrl+"map/taskInfo";
    }

    public static String getFinishInfoApply(){
        return baseUrl+"applyRecord/getFinishInfo";
    }

    //质量检查
    public static String getQualityPage(){
        return baseUrl + "taskQuality/getQualityPage";
    }

    public static String getQualityInsert(){
        return baseUrl + "taskQuality/getQualityInsert";
    }

    public static String getQualityInsertEcho(){
        return baseUrl + "taskQuality/getQualityInsertEcho";
    }

    public static String getTaskQualityInfo(){
        return baseUrl + "taskQuality/getTaskQualityInfo";
    }

    //安全检查
    public static String getSafePage(){
        return baseUrl + "taskSafe/getSafePage";
    }

    public static String getSafeInsert(){
        return baseUrl + "taskSafe/getSafeInsert";
    }

    public static String getSafeInsertEcho(){
        return baseUrl + "taskSafe/getSafeInsertEcho";
    }

    public static String getSafeInfo(){
        return baseUrl + "taskSafe/getSafeInfo";
    }


    /**人工监管（文件上传）**/
    //登录--查询当前登录用户体系
    public static String userActived(){
        return baseUrl + "loginApp/userActived";
    }
    //文件上传url
    public static String signVideo(){
        // Both sign-in style actions use the sign/ controller: this one, faceContrast() and
        // sign().
        return baseUrl + "sign/signVideo";
    }
    public static String uploadVideoFile(){
        // Despite its name, this method is the one that returns upload/uploadFile. The method
        // called uploadFile() returns a different path.
        return baseUrl + "upload/uploadFile";
    }
    //文件上传点击事件--完成拆分
    public static String uploadFile(){
        // Returns upload/uploadImageByDot, the same string that uploadImageByDot() returns.
        // Changing the path here does not change the other method.
        return baseUrl + "upload/uploadImageByDot";
    }
    //文件上传--没有拆分过
    public static String uploadFileNoMore(){
        // Returns upload/uploadImage, the only upload path without the "ByDot" suffix.
        return baseUrl + "upload/uploadImage";
    }
    //文件上传--修复没拆分前，没有操作点
    public static String uploadImageByDot(){
        return baseUrl + "upload/uploadImageByDot";
    }
    //图片下载方法
    public static String fileDownload(){
        // The returned string already ends in "?". Callers append the query directly, for example
        // "name=value", without another "?", or the server receives "??".
        return baseUrl + "upload/fileDownload?";
    }
    //查询是否绑定设备
    public static String faceContrast(){
        return baseUrl + "sign/faceContrast";
    }
    //签到
    public static String sign(){
        return baseUrl + "sign/sign";
    }
    //app版本更新
    public static String appVersion(){
        return baseUrl + "user/appVersion";
    }

    /**招投标**/
    //招投标--订单分页查询
    public static String getOrderPage() {
        // The bidding endpoints below mostly sit under order/ but drop the method's "get" prefix.
        // This one maps getOrderPage to order/orderPage, and getOrderDetailList to
        // order/taskByOrderIdPage.
        return baseUrl + "order/orderPage";
    }
    //招投标--订单下任务分页查询
    public static String getOrderDetailList() {
        return baseUrl + "order/taskByOrderIdPage";
    }
    //招投标--购买文件
    public static String purchaseOrderInfo() {
        return baseUrl + "order/orderInfo";
    }
    //招投标--购买文件新建、回显
    public static String purchaseOrderAddEcho() {
        return baseUrl + "order/orderAddEcho";
    }
    //招投标--购买文件新建提交
    public static String purchaseOrderAdd() {
        return baseUrl + "order/orderAdd";
    }
    //招投标--购买文件修改
    public static String purchaseorderUpdate() {
        // The method name is purchaseorderUpdate, with a lowercase o. The path is
        // order/orderUpdate.
        return baseUrl + "order/orderUpdate";
    }
    //招投标--收货寄送
    public static String receive(){
        return baseUrl + "order/receive";
    }
    //招投标--终值费
    public static String finalValueInfo(){
        return baseUrl + "order/finalValueInfo";
    }
    //招投标--开票模块分页查询
    public static String  invoiceByOrderIdPage(){
        // The invoice methods (page, add, check, info, update) share order/ and the "invoice"
        // stem. invoiceAddCheck is a separate action from invoiceAdd.
        return baseUrl + "order/invoiceByOrderIdPage";
    }
    //招投标--新建发票信息
    public static String  invoiceAdd(){
        return baseUrl + "order/invoiceAdd";
    }
    //招投标--验证基本信息
    public static String  invoiceAddCheck(){
        return baseUrl + "order/invoiceAddCheck";
    }
    //招投标--发票详情
    public static String  invoiceInfo(){
        return baseUrl + "order/invoiceInfo";
    }
    //招投标--发票详情更新
    public static String invoiceUpdate(){
        return baseUrl + "order/invoiceUpdate";
    }
    //招投标--投标保证金
    public static String payApplyByOrderIdPage(){
        // The bond methods share order/ and the "payApply" stem. Add/update each have an "Echo"
        // partner that returns a path ending in "Echo".
        return baseUrl + "order/payApplyByOrderIdPage";
    }
    //招投标--投标保证金查询基本信息
    public static String  payApplyInfo(){
        return baseUrl + "order/payApplyInfo";
    }
    //招投标--投标保证金提交
    public static String  payApplyAdd(){
        return baseUrl + "order/payApplyAdd";
    }
    //招投标--投标保证金查询基本信息回显
    public static String  payApplyAddEcho(){
        return baseUrl + "order/payApplyAddEcho";
    }
    //招投标--投标保证金查询基本信息回显进行修改提交
    public static String  payApplyUpdate(){
        return baseUrl + "order/payApplyUpdate";
    }
    //招投标--投标保证金查询基本信息回显进行修改回显
    public static String  payApplyUpdateEcho(){
        return baseUrl + "order/payApplyUpdateEcho";
    }
    //招投标--投标保证金选择发票
    public static String  payApplyUpdateInvoices(){
        return baseUrl + "order/payApplyUpdateInvoices";
    }
    //招投标--申请退还
    public static String  repayAdd(){
        // Although grouped with bidding, the refund actions resolve under costManage/, not order/.
        return baseUrl + "costManage/repayAdd";
    }
    //招投标--申请退还基本信息回显
    public static String  repayAddEcho(){
        return baseUrl + "costManage/repayAddEcho";
    }
    //招投标--申请修改提交
    public static String  repayUpdate(){
        return baseUrl + "costManage/repayUpdate";
    }
    //招投标--申请删除
    public static String  repayDel(){
        return baseUrl + "costManage/repayDel";
    }
    //招投标--申请修改基本信息回显
    public static String  updateEcho(){
        // Returns costManage/repayInfo, not costManage/updateEcho. repayInfo() in the approval
        // group returns audit/repayInfo, so the two same-sounding paths differ by controller.
        return baseUrl + "costManage/repayInfo";
    }

    /**审批**/
    //审批--待审批
    public static String pageAudit(){
        return baseUrl + "audit/pageAudit";
    }
    //审批详情
    public static String loadByContractId(){
        // Grouped with approvals but resolves under order/. The next method, listByProjectId,
        // likewise uses task/ rather than audit/.
        return baseUrl + "order/loadByContractId";
    }
    //代办项目查询
    public static String listByProjectId(){
        return baseUrl+"task/listByProjectId";
    }
    //审批信息
    public static String recordInfo(){
        return baseUrl + "audit/recordInfo";
    }
    //查看图片
    public static String loadByProcessId(){
        return baseUrl + "audit/loadByProcessId";
    }
    //审批处理
    public static String audit(){
        return baseUrl + "audit/audit";
    }
    //审批处理下一环节跳转查询审批人
    public static String copier(){
        return baseUrl + "audit/copier";
    }
    //获取审批人
    public static String copierInfo(){
        return baseUrl + "audit/copierInfo";
    }
    //判断当前登录用户是否有审批权限
    public static String isAudit(){
        return baseUrl + "audit/isAudit";
    }
    //根据用户id和流程定义key查询两个在途流程实体
    public static String lastTwoApplys(){
        return baseUrl + "audit/lastTwoApplys";
    }
    //审批不通过理由
    public static String noPassRemark(){
        return baseUrl + "audit/noPassRemark";
    }
    //已审批过的申请
    public static String pageTaskRecord(){
        return baseUrl + "audit/pageTaskRecord";
    }
    //资质审核，资金审核审批时的重新申请（编辑申请页面）
    public static String repayInfo(){
        return baseUrl + "audit/repayInfo";
    }

    /**
     * Resolves to audit/workNum. Only the path is fixed here; any parameters come from the caller.
     */
    public static String workNum(){
        return baseUrl + "audit/workNum";
    }

    public static String taskApplyList(){
        return baseUrl + "audit/taskRecords";
    }

    public static String auditInfo(){
        return baseUrl + "audit/auditInfo";
    }

    public static String auditRecordsByApplyId(){
        return baseUrl + "audit/auditRecordsByApplyId";
    }

    public static String auditRecordsByAuditId(){
        return baseUrl + "audit/auditRecordsByAuditId";
    }

    public static String purchaseInfo(){
        return baseUrl + "audit/purchaseInfo";
    }

    /**
     * Both "finshDatum" paths keep that spelling and use order/. A corrected spelling would point
     * to a different path.
     */
    public static String finshDatumInfo(){
        return baseUrl + "order/finshDatumInfo";
    }

    public static String finshDatumByOrderIdPage(){
        return baseUrl + "order/finshDatumByOrderIdPage";
    }

    /**
     * Returns costManage/costPage, the paged counterpart of costInfo() in the same controller.
     */
    public static String costPage(){
        return baseUrl + "costManage/costPage";
    }
    public static String costInfo(){
        return baseUrl + "costManage/queryCostInfo";
    }
    //资金管控操作记录
    public static String costManageOperateRecords(){
        return baseUrl + "costManage/operateRecords";
    }
    public static String appropriateInfo(){
        return baseUrl + "audit/appropriateInfo";
    }
    //申请资金拨占记录
    public static String appropriateLogInfo(){
        return baseUrl + "audit/appropriateLogInfo";
    }
    //资质确认
    public static String qualificationInfo(){
        // qualificationInfo, qualificationOperateInfo and qualificationConfirm all resolve under
        // capitalize/, as do the capitalize* methods below.
        return baseUrl + "capitalize/qualificationInfo";
    }
    public static String capitalizeInfo(){
        return baseUrl + "capitalize/capitalizeInfo";
    }
    /**
     * Unlike its capitalize neighbours, this paged confirmation list resolves under audit/.
     */
    public static String pageCapitalizeConfirm(){
        return baseUrl + "audit/pageCapitalizeConfirm";
    }
    public static String companyInfo(){
        return baseUrl + "capitalize/companyInfo";
    }

    public static String confirmInfo(){
        return baseUrl + "capitalize/confirmInfo";
    }

    /**
     * A single audit/addOrUpdateAudits path for both cases. Which case applies depends on the
     * request the caller sends, not on the URL.
     */
    public static String addOrUpdateAudits(){
        return baseUrl + "audit/addOrUpdateAudits";
    }

    /**
     * checkCertificate and checkCertificateAdd, then checkDecideInfo and checkDecideAdd, form two
     * pairs under order/. Each pair differs only in its last word.
     */
    public static String checkCertificate(){
        return baseUrl + "order/checkCertificate";
    }

    public static String checkCertificateAdd(){
        return baseUrl + "order/checkCertificateAdd";
    }

    public static String checkDecideInfo(){
        return baseUrl + "order/checkDecideInfo";
    }

    public static String checkDecideAdd(){
        return baseUrl + "order/checkDecideAdd";
    }

    public static String qualificationOperateInfo(){
        return baseUrl + "capitalize/qualificationOperateInfo";
    }

    public static String qualificationConfirm(){
        return baseUrl + "capitalize/qualificationConfirm";
    }

    /**
     * capitalizeConfirm and capitalizeOperateInfo use the same capitalize/ controller as
     * capitalizeInfo, with the same naming as the qualification methods above.
     */
    public static String capitalizeConfirm(){
        return baseUrl + "capitalize/capitalizeConfirm";
    }

    public static String capitalizeOperateInfo(){
        return baseUrl + "capitalize/capitalizeOperateInfo";
    }

    /**
     * execute and executeInfo both resolve under audit/. They differ only by the "Info" suffix.
     */
    public static String execute(){
        return baseUrl + "audit/execute";
    }

    public static String executeInfo(){
        return baseUrl + "audit/executeInfo";
    }


}
