/*
 * Gathers the addresses of the server endpoints the app calls, as public static final String
 * fields grouped roughly by feature. Most are built by joining a base prefix field such as
 * SERVLET_URL, PARKING, LOCK, ZNJJ, Party or LCCAMERA with a path. Some instead spell out a
 * complete address. The class has no methods and no mutable state, so there is no call order to
 * keep. Each value is a compile-time constant expression, so Java copies it into every class that
 * reads it, and an edited value reaches those classes only after they are recompiled.
 */
package com.norvalin.ijia.base;

/**
 * 项目中所有的URL链接
 * 
 */
public class Http {

    // 服务器地址
    public static final String SERVLET_URL = "http://portal.community.example/";
    /**
     * Each field here joins SERVLET_URL, which already ends in a slash, with a relative path. So
     * PAYMENT_LIST becomes the base followed directly by appcity/getMyBill.do?. A path added after
     * SERVLET_URL must not start with its own slash unless a doubled slash is wanted. A trailing
     * question mark leaves the string ready for query parameters to follow.
     */
    public static final String PAYMENT_LIST = SERVLET_URL + "appcity/getMyBill.do?";
    public static final String PAYMENT_DETAIL = SERVLET_URL + "appcity/getMyBillDetail.do?";
    /**
     * LOGIN stops at the path with no question mark. Any query text joined to it would need its
     * own leading question mark, unlike neighbours such as PAYMENT_DETAIL.
     */
    public static final String LOGIN = SERVLET_URL + "appcity/login.do";
    /**
     * Some paths carry the .do suffix and some, like this one, do not. Each string has to match
     * the server route exactly as written, so the suffixes cannot be made uniform without checking
     * the server.
     */
    public static final String REGISTER = SERVLET_URL + "appcity/registerWithVC";
    public static final String WXLOGIN = SERVLET_URL + "appcity/wxlogin.do?";
    public static final String SHOPLIST = SERVLET_URL + "appOto/shopList.do?";
    public static final String PRIORITYSHOPLIST = SERVLET_URL + "appOto/priorityShopList.do?";
    public static final String BINDFACE = SERVLET_URL + "appcity/addFaceFile.do?";
    public static final String SAVEINDOORUNIT = SERVLET_URL + "appcity/saveIndoorUnit.do";
    public static final String GETUFRIENDDATAS = SERVLET_URL + "appcf/getUfrienddatas.do?";
    public static final String AUTHENTICATION = SERVLET_URL + "appcity/authentication.do";
    public static final String GET_WALLET = SERVLET_URL + "appcity/getMyWallet.do?";
    public static final String ADD_WALLET = SERVLET_URL + "appcity/addWallet.do?";
    /**
     * ADD_WALLET_WX, EAPPWINXINPAY and ADDORDER all end in the same final segment. Only their
     * middle segment differs (appWallet, appBillPay, appPay), so they reach three different routes
     * and cannot be swapped for one another.
     */
    public static final String ADD_WALLET_WX = SERVLET_URL + "appWallet/eAppWinXinPay.do?";
    public static final String GET_WALLET_RECORD = SERVLET_URL + "appcity/getWalletAddRecord.do?";
    public static final String GET_CONSUME_RECORD = SERVLET_URL + "appcity/getWalletConsumeRecord.do?";
    public static final String UPDATEUSERINFO = SERVLET_URL + "appcity/perfectAppUser";
    public static final String ADDTROUBLE = SERVLET_URL + "appcity/addTrouble.do";
    public static final String GETMYTROUBLE = SERVLET_URL + "appcity/getMyTrouble.do?";
    public static final String EDITTROUBLE = SERVLET_URL + "appcity/editMyTrouble.do?";
    public static final String FINDUNIT = SERVLET_URL + "appcity/findUnit.do?";
    public static final String ADDUFRIENDDATAS = SERVLET_URL + "appcf/addUfrienddatas.do";
    public static final String GETMYUNIT = SERVLET_URL + "appcity/getMyUnit.do?";
    public static final String GETMYUNITNEW = SERVLET_URL + "appcity/getMyUnitInfo.do?";
    public static final String SHOPLISTBYPOS = SERVLET_URL + "appOto/getShopListByPosition.do?";
    public static final String GETMYSUGGESTION = SERVLET_URL + "appcity/getMySuggestion.do?";
    public static final String ADDSUGGESTION = SERVLET_URL + "appcity/addSuggestion.do";
    public static final String ADDUSERHEADER = SERVLET_URL + "appcity/addUserHeader.do";
    public static final String DELETEMYUNIT = SERVLET_URL + "appcity/deleteMyUnit.do?";
    public static final String OPENDOORBYMOBILE = SERVLET_URL + "appcity/openDoorByMobile.do?";
    public static final String OPENDOORBYALIYUN = SERVLET_URL + "appcity/openDoorByAliyun.do?";
    public static final String EDITPASSWORD = SERVLET_URL + "appcity/editPassword.do";
    public static final String GETCITY = SERVLET_URL + "appcity/getCity.do";
    public static final String ADDPOINT = SERVLET_URL + "appcity/addPoint.do?";
    public static final String ADDCARAPPLY = SERVLET_URL + "appcity/addCarApply.do";
    public static final String GETMYCARAPPLY = SERVLET_URL + "appcity/getMyCarApply.do?";
    public static final String UPDATEGUESTSTATUS = SERVLET_URL + "appcity/updateGuestStatus.do?";
    public static final String GETBLUETOOTHDEVICES = SERVLET_URL + "appcity/getBlueTooth";
    /**
     * FILE_URL is not an endpoint by itself. It ends in images/ so that a relative file path can
     * be joined directly after it.
     */
    public static final String FILE_URL = SERVLET_URL + "images/";
    public static final String AGREEBYNEIGH = SERVLET_URL + "appcf/doLike";
    public static final String COMMENTBYNEIGH = SERVLET_URL + "appcf/doComment.do";
    public static final String EAPPWINXINPAY = SERVLET_URL + "appBillPay/eAppWinXinPay.do";

    public static final String GETNOTICE = SERVLET_URL + "appcity/getNotice.do?";
    public static final String GETSHOPPORDCATEGORY = SERVLET_URL + "appOto/getShopPordCategory.do?";
    public static final String GETAREA = SERVLET_URL + "appIndoorUnit/getArea.do?";
    public static final String ADDAREA = SERVLET_URL + "appIndoorUnit/addArea.do?";

    public static final String GETINDOORUNIT = SERVLET_URL + "appIndoorUnit/getIndoorUnit.do?";

    public static final String GETCELL = SERVLET_URL + "appcity/getCell.do?";
    public static final String GETMYLEASEHOUSE = SERVLET_URL + "appcity/getMyLeaseHouse.do?";
    public static final String GETALLLEASEHOUSE = SERVLET_URL + "appcity/getAllLeaseHouse.do?";
    public static final String GETLOCK = SERVLET_URL + "appcity/getLock.do?";
    public static final String DELLINKAGE = SERVLET_URL + "appIndoorUnit/delLinkage.do?";
    public static final String ADDLINKAGE = SERVLET_URL + "appIndoorUnit/addLinkage.do";
    public static final String EDITLINKAGE = SERVLET_URL + "appIndoorUnit/editLinkage.do";
    public static final String GETLINKAGE = SERVLET_URL + "appIndoorUnit/getLinkage.do?";
    public static final String GETINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/getIndoorUnitCell.do?";
    public static final String ADDINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/addIndoorUnitCell.do?";
    public static final String SYNET = SERVLET_URL + "appIndoorUnit/synEt.do?";
    public static final String DELET = SERVLET_URL + "appIndoorUnit/delEt.do?";
    public static final String GETET = SERVLET_URL + "appIndoorUnit/getEt.do?";
    public static final String GETETANDETKEY = SERVLET_URL + "appIndoorUnit/getEtAndEtKey.do?";
    public static final String EDITINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/editIndoorUnitCell.do?";
    /**
     * MAC_REGISTER is a different route from REGISTER. Its path sits under appIndoorUnit, while
     * REGISTER sits under appcity.
     */
    public static final String MAC_REGISTER = SERVLET_URL + "appIndoorUnit/register.do";
    public static final String ADDCELLONOFF = SERVLET_URL + "appIndoorUnit/addCellOnOff.do";
    public static final String ADDLEASEHOUSE = SERVLET_URL + "appcity/addLeaseHouse.do";
    public static final String delLeaseHouse = SERVLET_URL + "appcity/delLeaseHouse";
    public static final String GETCONTACT = SERVLET_URL + "appcity/getContact.do?";
    public static final String ADDORDER = SERVLET_URL + "appPay/eAppWinXinPay.do";
    public static final String GETMYGUEST = SERVLET_URL + "appcity/getMyGuest.do?";
    public static final String GETBLOCK = SERVLET_URL + "appcity/getBlock.do?";
    public static final String GETCOMMUNITY = SERVLET_URL + "appcity/getCommunity.do?";
    public static final String GETUNIT = SERVLET_URL + "appcity/getUnit.do?";
    /**
     * Unlike the other SERVLET_URL fields, this path is written with a leading slash. Because
     * SERVLET_URL already ends in one, the joined string contains two slashes in a row at that
     * point.
     */
    public static final String deleteMyTrouble = SERVLET_URL + "/appcity/deleteMyTrouble";
    public static final String OPENDOORACCESS = SERVLET_URL + "appcity/findAccess.do?";
    public static final String REGISTERJPUSH = SERVLET_URL + "appDevice/registerJPush.do?";
    public static final String REDUCEGUESTPASSWORD = SERVLET_URL + "appcity/reduceGuestPassword.do";
    public static final String CANCELORDER = SERVLET_URL + "appOto/updateOrderState.do?";
    public static final String GETPROD = SERVLET_URL + "appOto/getProd.do?";
    public static final String GETORDERBYUSERID = SERVLET_URL + "appOto/getOrderByUserId.do?";
    public static final String GETADRRBYUSERID = SERVLET_URL + "appOto/getAdrrByUserId.do?";
    public static final String ADDRECEVIEADRR = SERVLET_URL + "appOto/addRecevieAdrr.do";
    public static final String UPDATERECEVIEADRR = SERVLET_URL + "appOto/updateRecevieAdrr.do";
    public static final String DELETERECEVIEADRR = SERVLET_URL + "appOto/deleteRecevieAdrr.do?";
    public static final String GETADBYPOSITION = SERVLET_URL + "appcity/getAdByPosition.do?";
    public static final String DELINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/delIndoorUnitCell.do?";
    public static final String EDITSCENE = SERVLET_URL + "appIndoorUnit/editScene.do?";
    public static final String ADDSCENE = SERVLET_URL + "appIndoorUnit/addScene.do?";
    public static final String GETSCENE = SERVLET_URL + "appIndoorUnit/getScene.do?";
    /**
     * getScene holds exactly the same string as GETSCENE, so code using either name sends requests
     * to the same route.
     */
    public static final String getScene = SERVLET_URL + "appIndoorUnit/getScene.do?";
    /**
     * setScene does not point at EDITSCENE. It targets the separate editSceneByKey route, even
     * though its name suggests a simple setter for the scene above.
     */
    public static final String setScene = SERVLET_URL + "appIndoorUnit/editSceneByKey.do?";
    public static final String DELSCENE = SERVLET_URL + "appIndoorUnit/delScene.do?";
    public static final String EDITHOMESCENE = SERVLET_URL + "appIndoorUnit/editHomeScene.do?";
    public static final String GETEXECELL = SERVLET_URL + "appIndoorUnit/getExeCell.do?";
    public static final String DELETEINDOOR = SERVLET_URL + "appIndoorUnit/delIndoorUnit.do?";
    public static final String UPDATEINDOORUNITPASSWORD = SERVLET_URL + "appcity/updateIndoorUnitPassword.do";
    public static final String CHECKSETMM = SERVLET_URL + "appIndoorUnit/checkSetMM.do?";
    public static final String CHECKSCENCE = SERVLET_URL + "appIndoorUnit/checkScence.do?";
    public static final String DELINDOORUNITCELLALARM = SERVLET_URL + "appIndoorUnit/delIndoorUnitCellAlarm.do?";
    public static final String GETINDOORUNITCELLALARM = SERVLET_URL + "appIndoorUnit/getIndoorUnitCellAlarm.do?";
    /**
     * This route has no .do suffix but still ends in a question mark, so query parameters can
     * follow it directly.
     */
    public static final String GETUPGRADE = SERVLET_URL + "appcity/appCheckUpdate?";
    public static final String ADDINDOORUNITCELLALARM = SERVLET_URL + "appIndoorUnit/addIndoorUnitCellAlarm.do?";
    public static final String ADDNODISTURB = SERVLET_URL + "appcity/addMyNoDisturbTime.do?";
    public static final String NODISTURBSTATUS = SERVLET_URL + "appcity/getMyNoDisturbTime.do?";
    public static final String APPLOGUPLOAD = SERVLET_URL + "appLog/addLog.do?";
    /**
     * FXT is a complete base address, including a port, on a host separate from SERVLET_URL. Only
     * the three fields that follow are built from it, so editing SERVLET_URL does not move them.
     */
    public static final String FXT = "http://203.0.113.10:714/api/";
    public static final String getPassCardListByHouseId = FXT + "getPassCardListByHouseId";//通行权
    public static final String getPassCardDetailById = FXT + "getPassCardDetailById";
    public static final String applyForPass = FXT + "applyForPass";
    /**
     * YYPCS and YYPCS1 are separate bases. The fields below that join a path to a base use YYPCS,
     * so changing YYPCS1 alone does not change them.
     */
    public static final String YYPCS = "http://203.0.113.10:1121/api/";
    public static final String YYPCS1 = "https://admin.community.example/smart-parking/api/";
    public static final String getCarBrandList = YYPCS + "getCarBrandList";
    public static final String GETECAR = YYPCS + "getCarById";
    public static final String openGate = YYPCS + "openGate";
    public static final String updateCarById = YYPCS + "updateCarById";
    /**
     * QUERYFEE is a full address on its own host and does not depend on any prefix field, so it
     * must be edited directly if that service moves.
     */
    public static final String QUERYFEE = "http://api.ctecar.com/HSHS/QueryFee";
    /**
     * GETORDERNUM goes to appOto/addOrder.do. ADDORDER, despite its name, goes to the appPay
     * payment route instead.
     */
    public static final String GETORDERNUM = SERVLET_URL + "appOto/addOrder.do";//获取订单号
    /**
     * PARKING is the base for most of the parking-lot, parking-space, car and lease fields that
     * follow. It ends in a slash, so each joined path starts without one.
     */
    public static final String PARKING = "https://carpark.community.example/api/";
    public static final String getMyLeaseParking = PARKING + "lease/getMyLeaseParkingSpaceByCommunityIdAndUid";
    public static final String getOthersLeaseParking = PARKING + "lease/getOthersLeaseParkingSpaceByCommunityIdAndUid";
    public static final String deleteLeaseParkingSpaceById = PARKING + "lease/deleteLeaseParkingSpaceById";
    /**
     * getWeather spells out its full address rather than joining a prefix. It begins with the same
     * text as LOCK and ZNJJ but does not follow changes to them.
     */
    public static final String getWeather = "https://household.community.example/api/user/weather/getWeather";
    public static final String getParkingLotList = PARKING + "user/parkingLot/getParkingLotList";//车库
    public static final String getParkingSpaceListnew = PARKING + "user/parkingSpace/getParkingSpaceList";//车位
    public static final String getParkingSpaceApplyList = PARKING + "user/parkingSpace/getParkingSpaceApplyList";//查看车位审核列表
    /**
     * Among the surrounding parking-space fields, this one is built from YYPCS rather than
     * PARKING. Moving the PARKING host therefore leaves it unchanged.
     */
    public static final String updateSharedParkingSpace = YYPCS + "updateSharedParkingSpace";
    public static final String closeParkingSpaceApply = PARKING + "user/parkingSpace/closeParkingSpaceApply";//停用车位共享申请
    public static final String confirmApplyHandle = PARKING + "user/parkingSpace/confirmApplyHandle";//同意或拒绝租借车位申请
    public static final String addParkingSpacenew = PARKING + "user/parkingSpace/addParkingSpace";
    public static final String addTempCarnew = PARKING + "user/tempCar/addTempCar";
    public static final String getTempCarListnew = PARKING + "user/tempCar/getTempCarList";
    public static final String getCarListnew = PARKING + "user/car/getCarList";//车辆
    public static final String addCarnew = PARKING + "user/car/addCar";
    public static final String delCarnew = PARKING + "user/car/delCar";
    public static final String lockCarnew = PARKING + "user/car/lockCar";
    public static final String delTempCarnew = PARKING + "user/tempCar/delTempCar";
    public static final String applyForParkingSpace = PARKING + "user/parkingSpace/applyForParkingSpace";
    public static final String delParkingSpaceApply = PARKING + "user/parkingSpace/delParkingSpaceApply";
    public static final String delParkingSpacenew = PARKING + "user/parkingSpace/delParkingSpace";
    public static final String insertLeaseParkingSpace = PARKING + "lease/insertLeaseParkingSpace";
    public static final String getOrderList = PARKING + "user/order/getOrderList";
    /**
     * LOCK holds the same string as ZNJJ further down. Several fields between them write that same
     * base out in full, so editing LOCK alone moves only the fields actually built from LOCK.
     */
    public static final String LOCK = "https://household.community.example/api/";
    /**
     * Although it shares LOCK's base text, this address and the device fields through modifyDevice
     * are complete strings. They do not follow changes to LOCK or ZNJJ.
     */
    public static final String getDeviceList = "https://household.community.example/api/user/device/getDeviceList";//设备
    /**
     * This literal equals SERVLET_URL joined with appcity/getUserInfo. It is written out in full,
     * so it keeps the old host if SERVLET_URL is changed.
     */
    public static final String getUserInfo = "http://portal.community.example/appcity/getUserInfo";
    /**
     * The query text is fixed inside the constant, asking for page 1 with a page size of 500. Any
     * further parameter joined on must begin with an ampersand, not a question mark.
     */
    public static final String getMessageList = "https://notify.community.example/api/user/message/getMessageList?pageNum=1&pageSize=500";
    public static final String getMessageTypeList = "https://notify.community.example/api/user/messageType/getMessageTypeList";
    public static final String openDoorSuccess = SERVLET_URL + "appcity/openDoorSuccess";
    /**
     * ZNJJ repeats LOCK's value character for character. The life, room, smart-device and alarm
     * fields below depend on ZNJJ, not on LOCK.
     */
    public static final String ZNJJ = "https://household.community.example/api/";
    public static final String getLockAppId = "https://household.community.example/api/lock/getLockAppId";
    public static final String switchLight = "https://household.community.example/api/light/switchLight";//开关灯
    public static final String saveDeviceHumiture = "https://household.community.example/api/device/saveDeviceHumiture";
    public static final String getDeviceHumitureByHouseId = "https://household.community.example/api/device/getDeviceHumitureByHouseId";
    public static final String getDeviceHumitureByMacAddr = "https://household.community.example/api/device/getDeviceHumitureByMacAddr";//获取房屋的主传感器数据
    public static final String adjustBrightness = "https://household.community.example/api/light/adjustBrightness";//调解灯光
    public static final String myunBindDevice = "https://household.community.example/api/device/unBindDevice";//解绑设备
    public static final String myBindDevice = "https://household.community.example/api/device/bindDevice";//绑定设备
    public static final String modifyDevice = "https://household.community.example/api/user/device/modifyDevice";
    public static final String getLifeInfoList = ZNJJ + "life/getLifeInfoList";
    public static final String getLifeInfoListByUser = ZNJJ + "life/getLifeInfoListByUserId";
    public static final String delLifeInfo = ZNJJ + "life/delLifeInfo";
    public static final String getRoomList = ZNJJ + "user/room/getRoomList";
    public static final String getRoomVoList = ZNJJ + "user/room/getRoomVoList";
    public static final String delRoom = ZNJJ + "user/room/delRoom";
    public static final String addRoom = ZNJJ + "user/room/addRoom";
    public static final String addLifeInfo = ZNJJ + "life/addLifeInfo";
    public static final String getSmartDeviceList = ZNJJ + "device/getSmartDeviceList";//智能家居设备
    public static final String getControlDeviceList = ZNJJ + "device/getControlDeviceList"; //智能家居获取详细数据
    public static final String getAlarmList = ZNJJ + "alarm/getAlarmListByHouseId";
    /**
     * This is a full address on an external host, independent of every prefix field in this class.
     */
    public static final String getSXJAppkey = "https://open.ys7.com/api/lapp/token/get";//萤石
    /**
     * The camera and watch fields place an api/ path under SERVLET_URL. They share the host of the
     * appcity routes but sit in a different path tree.
     */
    public static final String getCameralist = SERVLET_URL + "api/camera/list"; //获取摄像头列表
    public static final String getCameralive = SERVLET_URL + "api/camera/live";
    public static final String keepLive = SERVLET_URL + "api/camera/keepLive";
    /**
     * watcheInformation ends in a slash so that the four fields after healthlist can join a bare
     * segment to it. For example, bloodPressures becomes SERVLET_URL followed by
     * api/watch/bloodPressures.
     */
    public static final String watcheInformation = SERVLET_URL + "api/watch/";
    public static final String watchesettings = SERVLET_URL + "api/watch/settings";
    public static final String healthlist = SERVLET_URL + "api/watch/health/list";
    public static final String bloodPressures = watcheInformation + "bloodPressures";
    public static final String heartRates = watcheInformation + "heartRates";
    public static final String dailyStep = watcheInformation + "dailyStep";
    public static final String monthlyStep = watcheInformation + "monthlyStep";
    public static final String myCamera = SERVLET_URL + "api/camera/my"; //获取单个摄像头
    public static final String myCameraname = SERVLET_URL + "api/camera/update"; //修改名称
    public static final String myCameradelete = SERVLET_URL + "api/camera/delete"; //删除
    public static final String addCamera =SERVLET_URL + "api/camera/add";
    public static final String listWatche = SERVLET_URL + "api/watch/list";
    public static final String unbindWatche = SERVLET_URL + "api/watch/unbind";
    public static final String bindWatche = SERVLET_URL + "api/watch/bind";
    public static final String sos = SERVLET_URL + "api/watch/sos";
    public static final String sosList = SERVLET_URL + "api/watch/sosList";
    public static final String familyNumber = SERVLET_URL + "api/watch/familyNumber";
    public static final String familyNumberlist = SERVLET_URL + "api/watch/familyNumber/list";
    public static final String fence = SERVLET_URL + "api/watch/fence";
    public static final String fencelist = SERVLET_URL + "api/watch/fence/list";
    /**
     * WATCHE has the same path as watcheInformation minus the trailing slash. Text joined to
     * WATCHE would need its own leading slash.
     */
    public static final  String WATCHE = SERVLET_URL + "api/watch";
    public static final String uploadBluetoothRecord = SERVLET_URL + "appDevice/uploadBluetoothRecord.do";
    public static final String getMyInfo = SERVLET_URL+"appcity/getMyInfo";
    public static final String uploadFace = SERVLET_URL+"appUser/uploadFace";
    public static final String operateMemorize = SERVLET_URL+"api/v1/statistics/operateMemorize";//注册次数，登录次数
    public static final String positionRecord = SERVLET_URL+"api/v1/statistics/positionRecord";//定位记录
    public static final String protocol = SERVLET_URL+"protocol/protocol.html";//协议地址
    public static final String getParkingRecordList=PARKING+"user/record/getParkingRecordList";//停车记录
    public static final String getParkingRecordListByUser=PARKING+"user/record/getParkingRecordListByUser";//查看地盘停车记录
    /**
     * LCCAMERA is an external base with the HTTPS port written out. It ends in a slash, and the
     * four fields after it join bare operation names to it.
     */
    public static final String LCCAMERA = "https://openapi.lechange.cn:443/openapi/";//乐橙
    public static final String userToken=LCCAMERA+"userToken";
    public static final String userBind=LCCAMERA+"userBind";
    public static final String userBindSms=LCCAMERA+"userBindSms";
    public static final String bindDevice=LCCAMERA+"bindDevice";
    /**
     * 网关
     */
    public static final String bindGateway = LOCK + "calrezo/gateway/bindGateway";//网关绑定
    public static final String unBindTransponder = LOCK + "calrezo/infraredTransponder/unBindInfraredTransponder";//取消绑定红外转发器
    public static final String delButton = LOCK + "calrezo/infraredTransponder/delButton";// 删除某个按键
    public static final String saveButton = LOCK + "calrezo/infraredTransponder/saveButton";//添加转发器控制按键
    public static final String getButtonList = LOCK + "calrezo/infraredTransponder/getButtonList";//查看转发器控制按键
    public static final String getRemoteControlList = LOCK + "calrezo/infraredTransponder/getRemoteControlList";// 查看遥控器
    public static final String getIRData = LOCK + "calrezo/infraredTransponder/getIRData";// 学习红外
    public static final String modifyName = LOCK + "calrezo/infraredTransponder/modifyName";//修改转发器名称
    public static final String bindTransponder = LOCK + "calrezo/infraredTransponder/bindInfraredTransponder";//绑定红外转发器
    public static final String modifyRemoteControlInfo = LOCK + "calrezo/infraredTransponder/modifyRemoteControlInfo";//修改转发器遥控器设备名称
    public static final String learningMode = LOCK + "calrezo/infraredTransponder/learningMode";//查看转发器是否在学习模式
    public static final String saveRemoteControl = LOCK + "calrezo/infraredTransponder/saveRemoteControl";//添加发器遥控器(网关主动添加才用)
    public static final String delRemoteControl = LOCK + "calrezo/infraredTransponder/delRemoteControl";// 删除发器遥控器(遥控器解绑才用)
    public static final String getRemoteCode = LOCK + "calrezo/infraredTransponder/getRemoteCode";//通遥控器获转发器
    /**
     * The field names here do not match their paths. sendHwKey calls getKey and sendHwData calls
     * sendData, so search for a route by its path rather than by the field name.
     */
    public static final String sendHwKey = LOCK + "calrezo/infraredTransponder/getKey";
    public static final String sendHwData = LOCK + "calrezo/infraredTransponder/sendData";

    /**
     * 锁的接口
     */
    public static final String bindLock = LOCK + "lock/bindLock";//绑定锁
    public static final String unBindLock = LOCK + "lock/unBindLock";//解绑锁
    public static final String bindIndoorUnit = LOCK + "indoorUnit/bindIndoorUnit";// 绑定可视门口机
    public static final String unBindIndoorUnit = LOCK + "indoorUnit/unBindIndoorUnit";//解绑可视门口机
    public static final String getCalrezoAccountToken = LOCK + "user/calrezo-account/getCalrezoAccountToken";//获取锁的token
    public static final String uploadRecord = LOCK + "lock/uploadRecord";//上传锁开门的记录
    public static final String getLockUserList = LOCK + "lock/getLockUserList";//管理员跟普通用户
    public static final String getHouseUserList = LOCK + "lock/getHouseUserList";//获取房屋用户
    public static final String addAbnormalUser = LOCK + "lock/addAbnormalUser";//添加异常用户
    public static final String delAbnormalUser = LOCK + "lock/delAbnormalUser";//删除异常用户
    public static final String deleteLockUser = LOCK + "lock/deleteLockUser";
    public static final String updateLockAppId = LOCK + "lock/updateLockAppId";//更新自己提供uId

    /**
     * 车位锁
     */
    public static final String getParkingSpaceLockDetail = LOCK + "psl/getParkingSpaceLockDetail";//查询列表设备详情
    public static final String bindParkingSpaceLock = LOCK + "psl/bindParkingSpaceLock";//绑定车位锁
    public static final String unBindParkingSpaceLock = LOCK + "psl/unBindParkingSpaceLock";//解绑车位锁

    /**
     * 院子门
     */
    public static final String bindSzyohoGateway = LOCK + "szyoho/bindSzyohoGateway";//绑定院子门
    public static final String unBindSzyohoGateway = LOCK + "szyoho/unBindSzyohoGateway";//解绑院子门

    /**
     * Party ends in a versioned path with a trailing slash. Fields built from it join a bare path,
     * as getPushAddress does with live/getPushAddress.
     */
    public static final String Party = "http://civic.community.example:9000/api/v1.0/";
    /**
     * Partyimage is only the scheme, host and port, with no path and no trailing slash. Any path
     * joined to it must supply its own leading slash.
     */
    public static final String Partyimage = "http://civic.community.example:9000";
    public static final String getPushAddress = Party + "live/getPushAddress";
    public static final String getPushlist = Party + "live/list";
    //党建接口
    public static final String partyLogin =  Party + "user/login";
    public static final String partyMemberMienDetails =  Party + "partyMember/partyMemberMienDetails";
    public static final String partyMemberMienList =  Party + "partyMember/partyMemberMienList";
    public static final String classMemberDetails =  Party + "partyMember/classMemberDetails";
    public static final String classMember =  Party + "partyMember/classMember";
    public static final String frameworkDiagram =  Party + "partyMember/frameworkDiagram";
    public static final String dynamicState =  Party + "partyMember/dynamicState";
    public static final String dynamicStateDetails =  Party + "partyMember/dynamicStateDetails";
    public static final String workSystemList =  Party + "partyMember/workSystemList";
    public static final String workSystemDetails =  Party + "partyMember/workSystemDetails";
    public static final String civiliansDiscussList =  Party + "partyHome/civiliansDiscussList";
    public static final String civiliansDiscussDetails =  Party + "partyHome/civiliansDiscussDetails";
    public static final String announcementList =  Party + "partyHome/announcementList";
    public static final String announcementDetails =  Party + "partyHome/announcementDetails";
    public static final String serverList =  Party + "partyHome/serverList";
    public static final String serverDetails =  Party + "partyHome/serverDetails";
    public static final String partyToken =  Party + "user/token";
    public static final String partyRegister =  Party + "user/register";
    public static final String partyGetUnit =  Party + "user/getUnit";
    /**
     * getTopicList sits among the Party fields but is built from SERVLET_URL, so it goes to the
     * main host, not the Party host.
     */
    public static final String getTopicList = SERVLET_URL + "appcf/getTopicList";

    //直播的接口
    public static final String getCurriculumList=Party+"curriculum/getCurriculumList";//课程列表
    public static final String getCurriculum=Party+"curriculum/getCurriculum";
    public static final String isValid=Party+"curriculum/isValid";//课程是否有效
    public static final String recordPeriod=Party+"curriculum/recordPeriod";//课程记录心跳
    public static final String viewingRecord=Party+"curriculum/viewingRecord";//课程观看心跳
    //政府服务接口
    public static final String getNewsList=Party+"news/getNewsList";//公告/新闻列表
    public static final String getNewsDetails=Party+"news/getNewsDetails";//公告/新闻详情
    public static final String guideList=Party+"governmentService/guideList";//办事指南列表
    public static final String guideDetailed=Party+"governmentService/guideDetailed";//办事指南详情
    public static final String infoDetailed=Party+"governmentService/infoDetailed";//基础信息详情
    public static final String policyList=Party+"governmentService/policyList";//政策法规列表
    public static final String policyDetailed=Party+"governmentService/policyDetailed";//政策法规详情
    public static final String socialOrganizationList=Party+"governmentService/socialOrganizationList";//社会组织列表
    public static final String offerAdviceList=Party+"OfferAdvice/offerAdviceList";//意见建议列表
    public static final String offerAdviceDetailed=Party+"OfferAdvice/offerAdviceDetailed";//意见建议详情
    //在线工坊
    public static final String atelierList="http://civic.community.example:9000/api/v1.0/onlineAtelier/atelierList";//工作链接
    public static final String atelierDetailed="http://civic.community.example:9000/api/v1.0/onlineAtelier/atelierDetailed";//工作离线获取详情

    public static final String getCustomPage = SERVLET_URL + "api/custom/getCustomPage";
    //直播
    public static final String liveInformationList = Party + "liveInformation/liveInformationList";
    /**
     * The field name is shortened, but the path ends in liveInformationDetailed.
     */
    public static final String liveInforDetailed = Party + "liveInformation/liveInformationDetailed";
    public static final String getNoticeNum = SERVLET_URL + "appcity/getNoticeNum";
    public static final String delNoticeNum = SERVLET_URL + "appcity/delNoticeNum";
    public static final String appGetNotice = SERVLET_URL + "appcity/appGetNotice";//公告(维修)
    public static final String appGetRepairType = SERVLET_URL + "appcity/appGetRepairType";//报修类型
    public static final String appGetRepair = SERVLET_URL + "appcity/appGetRepair";//我的报修
    public static final String appAddRepair = SERVLET_URL + "appcity/appAddRepair";//添加报修
    /**
     * appBillPay and getBill share SERVLET_URL's host but name a different port in their full
     * address. They are not derived from SERVLET_URL and do not follow changes to it.
     */
    public static final String appBillPay = "http://portal.community.example:8089/appPay/appBillPay"; //物业缴费支付
    public static final String getBill="http://portal.community.example:8089/app/getBill";//物业缴费账单

    /**
     * These four lock fields use a separate external host written out in each string. Moving that
     * service means editing all four literals.
     */
    public static final String getExtemKey = "http://www.edaoj.com/wb/getExtemKey";//获取锁SDK门认证信息
    public static final String addLockUser = "http://www.edaoj.com/wb/addLockUser";//增加锁用户
    public static final String openLock = "http://www.edaoj.com/wb/openLock";//转发指令
    public static final String getLockRecord = "http://www.edaoj.com/wb/getLockRecord";//获取开锁记录重写开锁

    /**
     * The phone-number, verification-code and owner-authentication routes that follow are all
     * built from SERVLET_URL under appcity with no .do suffix and no trailing question mark.
     */
    public static final String checkTelephone=SERVLET_URL+"appcity/checkTelephone";//验证电话号码
    public static final String updateTelephone=SERVLET_URL+"appcity/updateTelephone";//修改电话号码
    public static final String getVerificationCode=SERVLET_URL+"appcity/getVerificationCode";//发送验证码
    public static final String resetPasswordWithVC=SERVLET_URL+"appcity/resetPasswordWithVC";//修改密码
    public static final String masterAuthWithVC=SERVLET_URL+"appcity/masterAuthWithVC";//业主认证
    public static final String wxregisterWithVC=SERVLET_URL+"appcity/wxregisterWithVC";//微信注册
    public static final String getTelByUnitId = SERVLET_URL + "appcity/getTelByUnitId";
    public static final String getUnitUser = SERVLET_URL + "appcity/getUnitUserByUnitId";
    public static final String delUnitUser = SERVLET_URL + "appcity/delUnitUserById";
    /**
     * Like its neighbours, xmOpenDoor joins an appcity path to SERVLET_URL. It is distinct from
     * the OPENDOORBYMOBILE, OPENDOORBYALIYUN, OPENDOORACCESS and openDoorSuccess routes declared
     * earlier.
     */
    public static final String xmOpenDoor=SERVLET_URL+"appcity/xmOpenDoor";

}
