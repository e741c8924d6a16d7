/*
 * Wraps the game SDK for calls that each pass a JSON argument object and a JSON result object.
 * Every method forwards to UCGameSdk.defaultSdk(), and the SDK's answers come back later through
 * listeners. Each listener packs the status code and message into a new JSONObject and hands it to
 * SdkHelper.callbackLua under a fixed event name. initSdk registers the logout listener and starts
 * the SDK, so it has to run before the other calls. paySdk leaves its parameter map in the static
 * toServerInfo, and the shared pay listener reads the role name from it. getSid is the only method
 * that fills the result object directly.
 */
package com.norbedex.custom;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.norbedex.tools.LogTools;
import com.norbedex.tools.SdkHelper;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class Channel {
	/**
	 * 渠道信息存储
	 */
	static Map<String, String> toServerInfo;
	/**
	 * SDK初始化
	 * 
	 * *args.gameId
	 * */
	public static void initSdk(JSONObject arg, JSONObject result) throws Exception 
	{
		LogTools.logUC("Channel == initSdk == args ==" + arg.toString());
		//SDK参数信息设置
		GameParamInfo gpi = new GameParamInfo();
		// getInt throws if gameId is missing or not numeric, so the method fails before anything
		// is set on the SDK.
		int gameId = arg.getInt("gameId");
		gpi.setGameId(gameId);
		gpi.setOrientation(UCOrientation.LANDSCAPE); 
		gpi.setEnablePayHistory(true);               //设置支持充值历史查询
		gpi.setEnableUserChange(true);               //设置支持切换账号
		// Forwards the init outcome as {code, msg} to OnInitSdkResult. Any exception while
		// building or sending is printed and swallowed, so in that case the caller hears nothing.
		UCCallbackListener<String> initListener = new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				try {
				    JSONObject infoOBJ = new JSONObject();
					infoOBJ.put("code", code);
					infoOBJ.put("msg", msg);
					SdkHelper.callbackLua("OnInitSdkResult", infoOBJ);				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};		
		// A throwaway Channel is created only to reach the instance field logoutListener. It is
		// registered before initSdk so that logout notifications reach OnLogoutSdkResult.
		UCGameSdk.defaultSdk().setLogoutNotifyListener(new Channel().logoutListener);
		UCGameSdk.defaultSdk().initSdk(//初始化游戏SDK
				   SdkHelper.getActivity(),      //上下文       
				UCLogLevel.DEBUG,   //显示Log
				false,
				gpi,                 //参数设置
				initListener         //初始化回调
		);

	}

	//登陆回复函数
	public static void loginSdk(JSONObject arg, JSONObject result) throws Exception {
		// Login is asynchronous: this method returns at once, and the outcome reaches
		// OnLoginSdkResult as {code, msg}.
		UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				LogTools.logUC("UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
				try {
					JSONObject infoOBJ = new JSONObject();
					infoOBJ.put("code", code);
					infoOBJ.put("msg", msg);
					SdkHelper.callbackLua("OnLoginSdkResult",infoOBJ);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		UCGameSdk.defaultSdk().login(loginCallbackListener);//登录回调
	}

	/**
	 * One static listener serves every payment and builds {code, orderInfo}. orderInfo is added
	 * only when the SDK supplies it, with amount and payWay turned into strings. role_Name comes
	 * from toServerInfo, which holds the map of the latest paySdk call.
	 */
	private static UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statusCode, OrderInfo orderInfo) {
			// 请根据支付结果返回码：statusCode 确定是否支付成功
			try {
				JSONObject infoOBJ = new JSONObject();
				infoOBJ.put("code", statusCode);
				if (orderInfo != null) {
					JSONObject orderInfoOBJ = new JSONObject();
					orderInfoOBJ.put("third_order_no", orderInfo.getOrderId());
					orderInfoOBJ.put("amount",String.valueOf(orderInfo.getOrderAmount()));
					orderInfoOBJ.put("payWay",String.valueOf(orderInfo.getPayWay()));
					orderInfoOBJ.put("payWayName", orderInfo.getPayWayName());
					orderInfoOBJ.put("role_Name", toServerInfo.get("role_Name"));
					infoOBJ.put("orderInfo", orderInfoOBJ);
					LogTools.logUC("paySDK:code == SUCCESS == obj =="+orderInfoOBJ.getString("payWay"));
				}else{
					LogTools.logUC("paySDK:code == orderInfo == null");
				}
				// Sent whether or not orderInfo was present, so the receiver must check for the
				// orderInfo key.
				SdkHelper.callbackLua("onPayResult",infoOBJ);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 充值
	 * * args.uid 用户id
	 * * args.server_id  区服id
	 * * args.role_id 角色id
	 * * args.role_name 角色名称
	 * * args.goods_id 充值点id
	 * * args.goods_price 充值点金额
	 * * args.goods_count 数量
	 * * args.goods_name  物品名称
	 * * args.pay_url  回调地址
	 * * args.order_no  订单号
	 */
	public static void paySdk(JSONObject arg, JSONObject result) throws Exception {
		LogTools.logUC("paySDK");
		LogTools.logUC(arg.toString());

		// Note the key renames role_id→role_Id and role_name→role_Name. getString throws on any
		// missing key, so the SDK is never reached in that case.
		Map<String, String> payInfo = new TreeMap<String, String>();		
		payInfo.put("uid", arg.getString("uid"));        /*登录成功获得的uid*/        
		payInfo.put("server_id",arg.getString("server_id")); /*区服id*/
		payInfo.put("role_Id", arg.getString("role_id"));       /*角色ID*/
		payInfo.put("role_Name", arg.getString("role_name"));   /*角色名称*/
		payInfo.put("goods_id", arg.getString("goods_id"));     /*商品id*/
		payInfo.put("goods_price", arg.getString("goods_price"));  /*商品金额*/
		payInfo.put("goods_count", arg.getString("goods_count"));      /*商品数量*/
		payInfo.put("goods_name",arg.getString("goods_name"));     /*商品名称*/

		PaymentInfo pInfo = new PaymentInfo();
		// Fields are joined with '#' in this order: uid, role_Id, server_id, goods_id,
		// goods_count, goods_price, role_Name. For example "u1", "r2", "s3", "g4", "2", "6",
		// "Hero" gives "u1#r2#s3#g4#2#6#Hero".
		pInfo.setCustomInfo(payInfo.get("uid") + "#" + payInfo.get("role_Id") + "#" + payInfo.get("server_id") + "#" + payInfo.get("goods_id") + "#" + payInfo.get("goods_count") + "#" + payInfo.get("goods_price") + "#" + payInfo.get("role_Name"));
		pInfo.setRoleId(payInfo.get("role_Id"));
		pInfo.setRoleName(payInfo.get("role_Name"));
		pInfo.setNotifyUrl(arg.getString("pay_url"));
		pInfo.setTransactionNumCP(arg.getString("order_no"));			
		
		// The amount is a float product: goods_count "2" and goods_price "6.5" give 13.0.
		// parseFloat throws NumberFormatException on non-numeric text.
		float goods_count = Float.parseFloat(payInfo.get("goods_count"));
		float goods_price = Float.parseFloat(payInfo.get("goods_price"));
		pInfo.setAmount(goods_price*goods_count);

		try {
			// Assigned before pay so that the pay listener can read role_Name when the result
			// arrives.
			toServerInfo = payInfo;
			// A UCCallbackListenerNullException is caught and dropped without a log or a callback.
			UCGameSdk.defaultSdk().pay(pInfo, payResultListener);//充值回调
		} catch (UCCallbackListenerNullException e) {}
	}

	/**
	 * 创建悬浮按钮
	 */
	public static void createFloatButton(JSONObject arg, JSONObject result) throws Exception {
			LogTools.logUC("创建悬浮按钮");
			// Creation is posted to the UI thread through runOnUiThread, while show and destroy
			// below run on the caller's thread.
			SdkHelper.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					UCGameSdk.defaultSdk().createFloatButton(SdkHelper.getActivity());
				}
			});	
	}

	/**
	 * 显示悬浮按钮
	 */
	public static void showFloatButton(JSONObject arg, JSONObject result) throws Exception {
		LogTools.logUC("显示悬浮按钮");
		UCGameSdk.defaultSdk().showFloatButton(SdkHelper.getActivity(), 100.0, 50.0);
	}

	/**
	 * 销毁悬浮按钮
	 */
	public static void destoryFloatButton(JSONObject arg, JSONObject result) throws Exception {
		LogTools.logUC("销毁悬浮按钮");
		UCGameSdk.defaultSdk().destoryFloatButton(SdkHelper.getActivity());
	}

	/**
	 * 获取当前session_id
	 */
	public static void getSid(JSONObject arg, JSONObject result) throws Exception {
		// The session id is returned synchronously in result under "result".
		result.put("result",UCGameSdk.defaultSdk().getSid());
	}

	/**
	 * SDK退出监听
	 */
	public static void exitSdk(JSONObject arg, JSONObject result) throws Exception {
		// The exit outcome is forwarded as {code, msg} to OnExitSdkResult.
		UCGameSdk.defaultSdk().exitSDK(SdkHelper.getActivity(), new UCCallbackListener<String>() {
			 @Override
			 public void callback(int code, String msg) {
			 	try {
					JSONObject infoOBJ = new JSONObject();
					infoOBJ.put("code", code);
					infoOBJ.put("msg", msg);
					SdkHelper.callbackLua("OnExitSdkResult", infoOBJ);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
		});
	}

	/**
	* 发送个人信息
	 */
	public static void sendRoleMessage(JSONObject arg, JSONObject result) throws Exception {
		// Passes the caller's JSON through unchanged under the "loginGameRole" key.
		UCGameSdk.defaultSdk().submitExtendData("loginGameRole", arg);
		LogTools.logUC("发送个人信息");
	}

	//登出回复函数
	UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int statuscode, String msg) {
			// This is an instance field, so it exists only on a Channel object; initSdk makes one
			// just to register it.
			LogTools.logUC("游戏接收到用户退出通知。" + msg + statuscode);
			try {
				JSONObject infoOBJ = new JSONObject();
				infoOBJ.put("code", statuscode);
				infoOBJ.put("msg", msg);
				SdkHelper.callbackLua("OnLogoutSdkResult", infoOBJ);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
