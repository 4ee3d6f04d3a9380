/*
 * Builds and shows a ShareSDK one-key share dialog with a fixed title, text, link and image, and
 * reports the result as a toast. The SDK calls the PlatformActionListener methods. Each packs an
 * outcome code into arg1 (1 complete, 2 error, 3 cancel), the action into arg2, and the platform
 * or error into obj. It then hands the Message to UIHandler with this object as the callback.
 * handleMessage turns that Message into toast text. One lazily created shared instance is reached
 * through getShareUtils.
 */
package drarevia.me.decoration.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import drarevia.me.decoration.App;
import drarevia.me.decoration.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.mob.tools.utils.UIHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ShareUtils implements Handler.Callback, PlatformActionListener {

	private static ShareUtils instanceUtils;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static ShareUtils getShareUtils() {
		if (null == instanceUtils) {
			instanceUtils = new ShareUtils();
		}
		return instanceUtils;
	}

	/**
	 * Turns a Platform action constant into its name for the toast text; any other value gives
	 * UNKNOWN.
	 */
	public String actionToString(int action) {
		String str = "UNKNOWN";
		switch (action) {
		case Platform.ACTION_SHARE:
			str = "ACTION_SHARE";
			break;
		case Platform.ACTION_USER_INFOR:
			str = "ACTION_USER_INFOR";
			break;
		case Platform.ACTION_AUTHORIZING:
			str = "ACTION_AUTHORIZING";
			break;
		case Platform.ACTION_GETTING_FRIEND_LIST:
			str = "ACTION_GETTING_FRIEND_LIST";
			break;
		case Platform.ACTION_TIMELINE:
			str = "ACTION_TIMELINE";
			break;
		case Platform.ACTION_FOLLOWING_USER:
			str = "ACTION_FOLLOWING_USER";
			break;
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			str = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		}

		return str;
	}

	// 分享的回调
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		// UIHandler passes the message back to this object's handleMessage, which builds and shows
		// the toast.
		UIHandler.sendMessage(msg, this);

	}

	// 分享的回调
	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);

	}

	// 分享的回调
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		// Unlike the other two callbacks, obj holds the Throwable rather than the Platform; case 2
		// in handleMessage relies on this.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Computed first so that cases 1 and 3 can append the action name; case 2 replaces it
		// entirely.
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			Platform plat = (Platform) msg.obj;
			text = plat.getName() + " completed at " + text;
		}
			break;
		case 2: {
			// 失败
			if ("WechatClientNotExistException".equals(msg.obj.getClass()
					.getSimpleName())) {
				text = getContext().getString(
						R.string.wechat_client_inavailable);
			} else if ("WechatTimelineNotSupportedException".equals(msg.obj
					.getClass().getSimpleName())) {
				text = getContext().getString(
						R.string.wechat_client_inavailable);
			} else {
				text = getContext().getString(R.string.share_failed);
			}
		}
			break;
		case 3: {
			// 取消
			Platform plat = (Platform) msg.obj;
			text = plat.getName() + " canceled at " + text;
		}
			break;
		}

		Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
		// For a Handler.Callback, returning false means the message is not treated as fully
		// handled.
		return false;
	}

	public Context getContext() {
		// Always the application context of the App instance, not an activity.
		return App.getInstanceApp().getApplicationContext();
	}

	// 分享
	public void showShare(boolean silent, String platform, boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
		// 分享标题
		oks.setTitle("美居");

		// titleUrl是标题的网络链接
		oks.setTitleUrl("https://home-decor.example");
		String customText = "刚用了美居装修了房子，很棒哦！";

		// text是分享文本
		oks.setText(customText);

		// imagePath是图片的本地路径
		oks.setImagePath(App.TEST_IMAGE);
		// This URL is plain ASCII, so toUTF_8 returns it unchanged; the catch exists only because
		// the method declares a checked exception.
		String str = "https://home-decor.example";
		try {
			str = toUTF_8(str);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 分享链接
		oks.setUrl(str);

		// filePath是待分享文件的本地路径
		oks.setFilePath(App.TEST_IMAGE);

		// comment是我对这条分享的评论
		oks.setComment(getContext().getResources().getString(R.string.share));

		// site是分享此内容的网站名称
		oks.setSite(getContext().getResources().getString(R.string.app_name));

		// 地点名称和描述
		oks.setVenueName(getContext().getResources().getString(R.string.app_name));
		oks.setVenueDescription(customText);

		// 是否直接分享
		oks.setSilent(silent);

		// 设置对话框的主题
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// 指定分享平台
		if (platform != null) {
			// When platform is null, no single platform is fixed on the share.
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// Registers this object so the SDK's result reaches onComplete, onError or onCancel.
		oks.setCallback(this);

		oks.show(getContext());
	}

	// utf-8转码
	public String toUTF_8(String str) throws UnsupportedEncodingException {
		// Null input returns null rather than throwing.
		String ret = null;
		if (str != null) {
			// getBytes uses the default charset, which is UTF-8 on Android, and the bytes are then
			// decoded as UTF-8, so the text round-trips unchanged.
			byte[] bytes = str.getBytes();
			ret = new String(bytes, "UTF-8");
		}
		return ret;
	}

	public void doShare() {
		// Opens the dialog in non-silent mode with no platform fixed.
		showShare(false, null, false);
	}

}
