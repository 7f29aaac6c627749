/*
 * Receives callbacks from the WeChat Open SDK: onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back into onResp. An authorization response with ERR_OK
 * broadcasts the returned code within this app's package under the action BROADCASTVAR_WINXINLGGIN
 * and closes the activity; a denied or cancelled authorization logs and closes. Any other response
 * type is treated as a share result and is logged and closed whatever its error code.
 */
package com.norvalin.ijia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,HttpListener{
	private IWXAPI api;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is passed twice and implements HttpListener, so OnResponse is the callback
		// for this helper.
		c2BHttpRequest=new C2BHttpRequest(this, this);
		// api has to be created and registered before handleIntent, because onResp is dispatched
		// from that call; onNewIntent also relies on this field being set here.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}


	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matched to the newest delivery before it is handled; finish
        // then runs no matter what onResp did.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

	@Override
	public void onResp(BaseResp resp) {
			
			if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
				Log.e("TAG", "ERR_USER_CANCEL");
				switch (resp.errCode) {                             
				case BaseResp.ErrCode.ERR_AUTH_DENIED:      
					Log.e("TAG", "ERR_AUTH_DENIED");
					finish();
					
					break;                    
				case BaseResp.ErrCode.ERR_USER_CANCEL:          
					Log.e("TAG", "ERR_USER_CANCEL");
					finish();
					
					break;                    
				case BaseResp.ErrCode.ERR_OK:   
					// The cast holds because the type check above already matched
					// COMMAND_SENDAUTH.
					SendAuth.Resp sendResp = (SendAuth.Resp) resp;                  
					if (sendResp != null) {                     
						String code = sendResp.code;
						// hand the auth code to the login screen
						Intent intent=new Intent("BROADCASTVAR_WINXINLGGIN");
						// Setting the package limits delivery of the broadcast, and the code it
						// carries, to receivers inside this app.
						intent.setPackage(getPackageName());
						intent.putExtra("code", code);
						WXEntryActivity.this.sendBroadcast(intent);
						finish();
						Log.e("TAG", "ERR_OK");
					}
					
					break;                                                           
				// Unlisted authorization error codes are only logged, and unlike every other
				// branch they leave the activity open.
				default:             
					Log.e("TAG", "ERR_AUTH_DENIED==发送返回");  
					break;            
					}
			}else{
				Log.e("TAG", "微信分享1");
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					Log.e("TAG", "分享成功");
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Log.e("TAG", "分享取消");
					finish();
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.e("TAG", "分享拒接");
				finish();
				break;
				default:
					Log.e("TAG", "发送返回");
					finish();
					break;
				}
			}
	}



	@Override
	public void OnResponse(String response, int requestCode) {
	}
	}
