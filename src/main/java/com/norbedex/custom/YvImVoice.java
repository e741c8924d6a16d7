/*
 * Bridges the IM SDK's voice chat for calls that pass a JSON argument. initImSdk starts the SDK
 * and creates the single listener instance self. It registers self for six event codes, the same
 * ones handleMessageEvent switches on, and binds the user to channels. loginChannel swaps channel
 * membership, and startRecord, stopRecord and playAudio drive recording and playback. Results
 * arrive asynchronously in handleMessageEvent. Each one is reported through SdkHelper.callbackLua,
 * mostly via the shared code object tagged with a type from 1 to 6. The static currentWildCard
 * from startRecord and the sendNum counter from stopRecord decide whether a finished recording is
 * sent, and to which channel.
 */
package com.norbedex.custom;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norbedex.tools.LogTools;
import com.norbedex.tools.SdkHelper;
import com.yunva.im.sdk.lib.core.YunvaImSdk;
import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventListener;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.channel.ImChannelMsgNotify;
import com.yunva.im.sdk.lib.model.channel.ImChannelSendMsgResp;
import com.yunva.im.sdk.lib.model.login.ImLoginChannelResp;
import com.yunva.im.sdk.lib.model.login.ImThirdLoginResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YvImVoice implements MessageEventListener {
	/**
	 * Filled by initImSdk from the app's package versionName and passed to the SDK.
	 */
	public static String appVersion;
	// cache voice 缓存语音
	public static final String path = Environment.getExternalStorageDirectory().toString() + "/im_voice";
	public static final String voice_path = path + "/voice/";
	// Maximum recording time 最长录音时间单位
	public static int maxRecordDuration = 60;
	/**
	 * Stays null until initImSdk runs. stopRecord dereferences it, so initImSdk
	 * must come first.
	 */
	public static YvImVoice self   		   = null;
	/**
	 * Set by initImSdk and read back when the sent-message result (event 90128) is reported.
	 */
	static String uId 					 = "";
	static String nickname 				 = "";
	/**
	 * Overwritten by each startRecord. A finished recording is sent to whichever channel was
	 * stored last.
	 */
	private static String currentWildCard = "";// current channel Id 当前频道Id
	/**
	 * initImSdk replaces this list, and loginChannel clears and refills it in place.
	 */
	public static List<String> channelList = new ArrayList<String>();// Channel lists频道列表
    /**
     * Counts stopRecord calls with sendFlag true that no completed recording has consumed yet.
     * Each completed recording takes one, and is sent if it lasts at least 1 second.
     */
    public int sendNum = 0;
	
	/**
	 * A single object is reused for every status callback. Each event overwrites resultCode and
	 * type before sending it.
	 */
	JSONObject  code            = new JSONObject();

	//初始化SDK	
   /**
    * appId string 
    * isTest boolean
    * uid 用户id
    * nickname  用户名称  
    * channel 多个频道id
    * serviceId 客服ID
    */
	public static void initImSdk(JSONObject arg) throws Exception {
		LogTools.logClient("YvImVoice initImSdk");

		// getString and getBoolean throw on missing keys, which ends the call before the SDK is
		// initialized.
		String appId = arg.getString("appId");  //appId yvSDK申请认证
		LogTools.logClient("YvImVoice initImSdk == appId = " + appId );
		
		boolean isTest = arg.getBoolean("isTest");
		LogTools.logClient("YvImVoice initImSdk == isTest = " + isTest );
		
		// This local shadows the static field path and holds the folder that getVoiceFolder picks.
		String path = getVoiceFolder();
		LogTools.logClient("YvImVoice initImSdk == path = " + path );
		
		uId = arg.getString("uid");  //语音用户Id
		nickname = arg.getString("nickname");  //用户昵称 
		LogTools.logClient("YvImVoice initImSdk == uId = " + uId + ", nickname = " + nickname);

        String packageName = SdkHelper.getContext().getPackageName();  
        PackageManager manager  =SdkHelper.getActivity().getPackageManager();
		PackageInfo info =manager.getPackageInfo(packageName, 0);
	    appVersion = info.versionName;
	    LogTools.logClient( "appVersion == " + appVersion); 

		// init runs before setAppVesion, and both run before listeners are added.
		YunvaImSdk.getInstance().init(SdkHelper.getContext(), appId, path, isTest);
		YunvaImSdk.getInstance().setAppVesion(appVersion); //设置当前客户端版本 

		// Each call creates a fresh self whose sendNum starts at 0, and registers that instance.
		self = new YvImVoice();    
		// Add the event listener 添加事件监听
		MessageEventSource.getSingleton().addLinstener(69635, self);     //登录
		MessageEventSource.getSingleton().addLinstener(90120, self);     //加入频道
		MessageEventSource.getSingleton().addLinstener(102402, self);    //录音
		MessageEventSource.getSingleton().addLinstener(90128, self);     //发送频道消息
		MessageEventSource.getSingleton().addLinstener(102404, self);    //语音播放
		MessageEventSource.getSingleton().addLinstener(90116, self);     //接收频道消息

		// Entries go through toString, so a numeric id 101 and the string "101" both become "101".
		channelList = new ArrayList<String>();  
		JSONArray channel = arg.getJSONArray("channel"); //多个频道id         
		LogTools.logClient("添加语音频道 channelId = " + channel.toString());
		for(int i =0; i < channel.length();i++){
		   		String channelId = channel.get(i).toString();
				LogTools.logClient("添加语音频道 channelId = " + channelId);
				channelList.add(channelId);
		}		
		LogTools.logClient("channelList = " + channelList.toString());
						
		// Binding receives the whole argument JSON as text, this service id and the rebuilt
		// channelList.
		String gameservicesId = arg.getString("serviceId"); // 游戏客服id
		
		/**
		 * 绑定用户
		 * parameter： gameservicesId -游戏客服id , channelList-语音频道集合
		 */
		YunvaImSdk.getInstance().Binding(arg.toString(), gameservicesId, channelList);
	}	
	

    /**
	 * 登录语音频道
	 * serverId   服务器Id
	 * channel    当前频道Id 数组
	 */
	public static void loginChannel(JSONObject arg) throws Exception {
	
		// Leaves the current channels first, then refills channelList from arg. The login result
		// comes back as event 90120.
		YunvaImSdk.getInstance().ImLogoutChannel();	//退出频道
		
		channelList.clear();           //清空频道列表
		
		String serverId = arg.getString("serverId"); //游戏服务区服
		
		JSONArray channel = arg.getJSONArray("channel"); //多个频道id         
		LogTools.logClient("添加语音频道 channelId = " + channel.toString());
		
		for(int i =0; i < channel.length();i++){
		   		String channelId = channel.get(i).toString();
				LogTools.logClient("添加语音频道 channelId = " + channelId);
				channelList.add(channelId);
		}

		YunvaImSdk.getInstance().ImLoginChannel(serverId, channelList);     //登陆频道
	}
	
	/**
	 * 开始录音
	 * ext:  实际录音文件后缀名 
	 * wildcard ：发送频道id     
	 */	
	public static boolean startRecord(JSONObject arg) throws Exception {
		
		// Stops playback and any running recording so that only one recording is active.
		YunvaImSdk.getInstance().stopPlayAudio();  // 停止语音播放
		YunvaImSdk.getInstance().stopAudioRecord();

		// Upper-case UUID without dashes, i.e. 32 hex characters plus ".amr". It lives in the
		// folder that getVoiceFolder chooses.
		String curAudioFileName = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim() + ".amr";
		String file_path = getVoiceFolder() + curAudioFileName ;
		LogTools.logClient( "voice_path = '" + voice_path +"'"); 
		
		// Stored before recording starts, because the send in event 102402 reads it once the
		// recording ends.
		currentWildCard = arg.getString("wildcard");
		
		// Returns the SDK's start flag directly. The finished recording is reported later as event
		// 102402.
		boolean start = YunvaImSdk.getInstance().startAudioRecord(file_path, arg.getString("ext"));
		LogTools.logClient( "开始录音 startRecord  --- startAudioRecord --- ext = '" + arg.getString("ext") +"'  start = '" + start + "'"); 
		return start;
	}
	
	/**
	 * 结束录音
	 * sendFlag boolean
	 */	
	public static void stopRecord(JSONObject arg) throws Exception {
	 // Each true flag adds one pending send. For example, stopRecord(true) sets sendNum to 1, and
	 // a 2300 ms recording then drops it back to 0 and is sent. With false, the recording still
	 // completes but is not sent while sendNum is 0.
	 boolean sendFlag = arg.getBoolean("sendFlag");
	 if (sendFlag) self.sendNum += 1;			
	 LogTools.logClient("sendFlag = " + sendFlag + " and sendFlag.sendNum is " + self.sendNum);
	 YunvaImSdk.getInstance().stopAudioRecord();		   
	}


	/**
	 * 语音播放 
	 * url
	 * ext 
	 * filepath
	 */	
	public static void playAudio(JSONObject arg) throws Exception {
	LogTools.logClient( "播放语音 playAudio 1111111");
	// Recording is stopped before playback starts. The playback result arrives as event 102404.
	YunvaImSdk.getInstance().stopAudioRecord();
	LogTools.logClient( "播放语音 playAudio 222222");

	String url = arg.getString("url");
	LogTools.logClient( "播放语音 playAudio url = " + url);

	String filePath = arg.getString("filePath");
	LogTools.logClient( "播放语音 playAudio filePath = " + filePath);

	String ext = arg.getString("ext");
	LogTools.logClient( "播放语音 playAudio ext = " + ext);
	
	YunvaImSdk.getInstance().playAudio(url, filePath, ext);
	}	
	
	/**
	 * 结束语音播放
	 */
	public static void listenStopAudio(JSONObject arg) throws Exception {	  
	    YunvaImSdk.getInstance().stopPlayAudio();
	}

	/**
	 * Obtaining voice folder path 获取语音文件夹路径
	 */
	public static String getVoiceFolder() {
		// Without a mounted card this is the app's internal files directory followed by "/voice/".
		return hasSdcard() ? voice_path : SdkHelper.getContext().getFilesDir().getAbsolutePath() + File.separator + "voice" + File.separator;
	}
	
	/**
	 *  判断sd卡的是否可用 
	 */
	public static boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts. Any other state, such as read-only, falls back to internal
		// storage.
		String state = Environment.getExternalStorageState();
		if ( state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Create a folder 创建文件夹
	 */
	public static boolean createFolder() {
		// Called after a successful IM login (event 69635), so the folder exists before recording.
		File file = new File(getVoiceFolder());
		// Returns true if the folder already exists or mkdirs succeeds. The voice folder that
		// getVoiceFolder chooses is created with its parents.
		return file.exists() ? true : file.mkdirs();
	}	

	/**
	 * Number conversion string 数字转换字符串
	 */
	public String translateNum(int num) {
		// Pads to two digits: 7 gives "07" and 12 gives "12". It builds the "HH:mm" strings below,
		// so 9:05 becomes "09:05".
		String rtn = null;
		if (num < 10) {
			rtn = "0" + num;
		} else {
			rtn = String.valueOf(num);
		}
		return rtn;
	}

	/**
	 * 监听消息
	 */
	@Override  
	public void handleMessageEvent(MessageEvent event) { 
		RespInfo msg;
		// Each case casts the result body to the response type for its code. A mismatch would
		// throw out of this method, since only JSONException or Exception around the puts is
		// caught.
		switch (event.getbCode()) {
			case 69635: // Login message
				msg = event.getMessage();
				// On failure the SDK is released, but the type 1 status is still reported with the
				// failing code.
				ImThirdLoginResp thirdUser = (ImThirdLoginResp) msg.getResultBody();
				if (msg.getResultCode() == 0) {
					createFolder();
					LogTools.logClient( "登录成功：=== id: " + thirdUser.getOpenId() + ", nickname: " + thirdUser.getThirdUserName());
					LogTools.logClient( "nickname " + thirdUser.getNickName() + " + id " + thirdUser.getThirdUserId());
				} else {
					LogTools.logClient( thirdUser.getDescribe());
					YunvaImSdk.getInstance().release();
				}		
				//游戏对接处理逻辑区
				try {
					code.put("resultCode",msg.getResultCode());
					code.put("type",1);
					SdkHelper.callbackLua("OnYvImVoiceListen",code); 
				} catch (JSONException e) {
					e.printStackTrace();
				}	
		
				break;
				
			case 90120:  //加入频道返回  
				msg = event.getMessage();
				// The join outcome is reported as type 2 whether it succeeded or not.
				ImLoginChannelResp channelLogin = (ImLoginChannelResp) msg.getResultBody();
				if (msg.getResultCode() == 0) {
					LogTools.logClient( "channel login success");  
					LogTools.logClient( channelLogin.getMsg());
				} else {
					LogTools.logClient("channel login failed");  

				}
				//游戏对接处理逻辑
				try {
					code.put("resultCode",msg.getResultCode());
					code.put("type",2);
					SdkHelper.callbackLua("OnYvImVoiceListen",code); 
				} catch (JSONException e){
					e.printStackTrace();
				}	
				break;
				
			case 102402: // 录音完成回调  
				msg = event.getMessage();
				// On a failed recording nothing goes to the script. Only a log line is written.
				ImAudioRecordResp recordResp =(ImAudioRecordResp) msg.getResultBody();
				if (msg.getResultCode() == 0) {
					LogTools.logClient("record success! time is " + recordResp.getTime()
							+ ", filePath is " + recordResp.getStrfilepath() +",channel is " + recordResp.getExt());
				try {
					// Here code is filled with type 3, but it is sent only by the short-recording
					// branch. Longer recordings report their outcome through event 90128.
					code.put("resultCode",msg.getResultCode());
					code.put("type",3);
						
				} catch (JSONException e) {
					e.printStackTrace();
				}						
	
				// 录音不足1秒时只通知，不发送
				if (recordResp.getTime() < 1000) {
					// A recording under 1000 uses up one pending send without sending. For
					// example, sendNum 1 with a 600 ms recording leaves 0.
					if (self.sendNum > 0) self.sendNum--;
					SdkHelper.callbackLua("OnYvImVoiceListen",code); 
					break;
				}

				// The recording is sent only while a stopRecord(true) is still unconsumed.
				if(self.sendNum > 0) {
					LogTools.logClient("self.sendNum is " + self.sendNum); 
                    self.sendNum--;
				    LogTools.logClient("self.sendNum-- is " + self.sendNum); 
				    // Passes the file path, duration, stored channel, an empty string and the ext
				    // given to startRecord.
				    YunvaImSdk.getInstance().sendChannelVoiceMessage(recordResp.getStrfilepath(), recordResp.getTime(), 
					currentWildCard, "",    //所发送的频道
					recordResp.getExt());
				}

				} else {
					LogTools.logClient("record failed");

				}			
	
				break;
				
			case 102404:  //语音播放回调
				msg = event.getMessage();
				ImAudioPlayResp playResp = (ImAudioPlayResp) msg.getResultBody();
				if (msg.getResultCode() == 0) {
					LogTools.logClient("play voice success!");  
				} else {
					LogTools.logClient("play voice failed: describe:" + playResp.getDescribe()); 
				}			
				//游戏对接处理逻辑
				try {
					code.put("resultCode",msg.getResultCode());
					code.put("type",4);
					SdkHelper.callbackLua("OnYvImVoiceListen",code); 
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			
				break;
				
			case 90128: // 发送语音回调  
				msg = event.getMessage();
				ImChannelSendMsgResp sendResp = (ImChannelSendMsgResp) msg.getResultBody();
				if (msg.getResultCode() == 0) {
				// A new object per message carries uId, nickname and the SDK's message fields to
				// OnYvImVoiceSendMsg.
				JSONObject result  = new JSONObject();  //向Lua传递参数	
				Date d = new Date();
				try {
				
				result.put("uid",uId);                            //用户id
				result.put("nickname",nickname);                  //用户昵称
				result.put("channelId",sendResp.getWildCard());   //会话Id
				LogTools.logClient("channelId ==== "  +  sendResp.getWildCard());
				result.put("voiceTime", sendResp.getVoiceDurationTime()); //语音时长 
				result.put("url",sendResp.getUrl());                      //存放语音的url地址
				result.put("time", translateNum(d.getHours()) + ":" + translateNum(d.getMinutes())); //发言时间
				result.put("ext",sendResp.getExpand());
				//语音增加部分信息 
				result.put("shield",sendResp.getShield());
				result.put("type",sendResp.getType());
				result.put("expand",sendResp.getExpand());
				result.put("textMsg",sendResp.getTextMsg());
				result.put("msg",sendResp.getMsg());
			
				} catch(Exception e) {
				// A failure while filling is only logged, and the partly filled object is still
				// sent.
				LogTools.logClient("发送语音回应处理 exception ：" + e.toString());		
				}
				LogTools.logClient("发送语音回应处理：result == " + result );
				
				//游戏对接处理逻辑
				SdkHelper.callbackLua("OnYvImVoiceSendMsg", result); 

				LogTools.logClient("send voice success!");  
			
				} else {
					LogTools.logClient("发送语音回应处理：  send voice failed");

				}
			    //主界面通知语音接口
			    try {
			    	// Type 5 is reported on both success and failure of the send.
			    	code.put("resultCode", msg.getResultCode());
					code.put("type", 5);
					SdkHelper.callbackLua("OnYvImVoiceListen",code); 
				} catch (JSONException e) {
					e.printStackTrace();
				}	

				break;
				
			case 90116: // 接收频道消息回调
				msg = event.getMessage();
				ImChannelMsgNotify channelMsg = (ImChannelMsgNotify) msg.getResultBody();
				if (msg.getResultCode() == 0) {
				LogTools.logClient("receive voice success!");	
			    Date d = new Date();

				// A new object per incoming message is filled with the sender's fields and the
				// local HH:mm time.
				JSONObject result = new JSONObject();  //向Lua传递参数
				try {
					result.put("uid", channelMsg.getUser_id());
					result.put("url", channelMsg.getMessage_body());    //发送语音文件地址
					result.put("voiceTime",channelMsg.getVoiceDuration());    //语音时长
					result.put("nickname",channelMsg.getNickname());      //用户昵称
				result.put("type",channelMsg.getMessage_type()  );    //消息类型 
				result.put("attach", channelMsg.getAttach());
                result.put("ext",channelMsg.getExt1());
				LogTools.logClient("ext ==========" + channelMsg.getExt1());	
				LogTools.logClient("userMsg.getWildCard" + channelMsg.getWildcard()); 
				LogTools.logClient(channelMsg.toString());
				result.put("channelId",channelMsg.getWildcard());        //频道id 
				result.put("time", translateNum(d.getHours()) + ":" + translateNum(d.getMinutes()));

				} catch (Exception e) {
				LogTools.logClient( "receive voice success! exception == " + e.toString()); 
				}
				// Sent even when filling stopped early through the catch above.
				SdkHelper.callbackLua("OnYvImVoiceNotifyMsg", result);     //向Lua传递参数

				 LogTools.logClient("use_id:" + channelMsg.getUser_id() + "message_body:" + channelMsg.getMessage_body() + "nickname:" + channelMsg.getNickname()
				 	+ "channel:"  + channelMsg.getChannel() + "wildcard:" + channelMsg.getWildcard() + "message_type:" + channelMsg.getMessage_type()
				 	+ "voiceDuration:" + channelMsg.getVoiceDuration() + "attach:" + channelMsg.getAttach());			 

				}		// end if 	
			   	//主界面通知语音接口
				try {
					// Type 6 is reported for every receive event, including failures.
					code.put("resultCode", msg.getResultCode());
					code.put("type", 6);
					SdkHelper.callbackLua("OnYvImVoiceListen",code); 
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				break;
		}		
	}
	
	/**
	 * logout
	 */
	public static void logoutYvImVoice(JSONObject arg){
		LogTools.logClient( "=======================logoutYvImVoice");
        // Logs out of the whole IM session, whereas logoutChannelYvImVoice leaves only the
        // channels.
        YunvaImSdk.getInstance().logout();
	}

	/**
	 * logoutChannel
	 */
	public static void logoutChannelYvImVoice(JSONObject arg){
		LogTools.logClient( "++++++++++++++++++++++++logoutChannelYvImVoice");
		YunvaImSdk.getInstance().ImLogoutChannel();

	}

}
