/*
 * Persists the signed-in user's profile fields, login flags and a few extra values through Prefs,
 * each under its own Cons key, and reads them back. The save methods return the shared instance so
 * calls can be chained. String getters yield an empty string, and boolean getters false, for keys
 * that were never saved. with() builds that shared instance once, from the first context passed
 * in. Driving data is kept as JSON text and decoded into MyOrderData.DataEntity on read, and
 * clearUser removes the user keys but leaves the common-data flags and the result record in place.
 */
package drarevia.me.decoration.util;

import android.content.Context;
import android.text.TextUtils;

import drarevia.me.decoration.bean.MyOrderData;

import com.alibaba.fastjson.JSON;

public class UserUtil {
    /**
     * Context used for every Prefs read and write; it is set once in the constructor and never
     * replaced.
     */
    private Context mContext;
    /**
     * Instance created by with(). Every save method returns it rather than this, so a chain
     * started from an instance made with the constructor continues on this shared one (null if
     * with() was never called).
     */
    static UserUtil singleton = null;

    public UserUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the instance only on the first call. The context given on later calls is not used,
     * so the first caller's context serves all later reads and writes.
     */
    public static UserUtil with(Context mContext) {
        if (singleton == null) {
            singleton = new UserUtil(mContext);
        }

        return singleton;
    }
    /**
     * Stores a boolean under a key chosen by the caller. getCommonData reads false for a key never
     * saved, and clearUser does not remove these keys.
     */
    public UserUtil saveCommonData(String key, boolean commonData) {
        Prefs.with(mContext).save(key, commonData);
        return singleton;
    }

    public boolean getCommonData(String key) {
        return Prefs.with(mContext).getBoolean(key, false);
    }

    /**
     * Chain example: UserUtil.with(ctx).saveId("42").saveNickname("a") writes both keys through
     * the same instance.
     */
    public UserUtil saveId(String id) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERID, id);
        return singleton;
    }

    /**
     * Returns an empty string when no id was saved or after clearUser removed it.
     */
    public String getID() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERID, "");
    }


    public UserUtil saveNickname(String nickname) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERNICKNAME, nickname);
        return singleton;
    }
    public String getNickname() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERNICKNAME, "");
    }


    public UserUtil saveUsername(String username) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERNAME, username);
        return singleton;
    }
    public String getUsername() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERNAME, "");
    }

    public UserUtil saveMobile(String mobile) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERMOBILE, mobile);
        return singleton;
    }
    public String getMobile() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERMOBILE, "");
    }

    public UserUtil saveThirdMobile(String mobile) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERTHIRDMOBILE, mobile);
        return singleton;
    }
    public String getThirdMobile() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERTHIRDMOBILE, "");
    }

    public UserUtil saveTel(String phone) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERTEL, phone);
        return singleton;
    }
    public String getTel() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERTEL, "");
    }

    public UserUtil savePwd(String pwd) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERPWD, pwd);
        return singleton;
    }
    public String getPwd() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERPWD, "");
    }

    public UserUtil saveEmail(String email) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USEREMAIL, email);
        return singleton;
    }
    public String getEmail() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USEREMAIL, "");
    }


    public UserUtil saveQQID(String qqid) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERQQID, qqid);
        return singleton;
    }
    public String getQQID() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERQQID, "");
    }

    public UserUtil saveWeiXinID(String weixinid) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERWEIXINID, weixinid);
        return singleton;
    }
    public String getWeiXinID() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERWEIXINID, "");
    }


    public UserUtil saveWeiBoID(String weiboid) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERWEIBOID, weiboid);
        return singleton;
    }
    public String getWeiBoID() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERWEIBOID, "");
    }

    public UserUtil saveHead(String head) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERHEAD, head);
        return singleton;
    }
    public String getHead() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERHEAD, "");
    }


    public UserUtil saveAddress(String address) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERADDRESS, address);
        return singleton;
    }
    public String getAddress() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERADDRESS, "");
    }


    /**
     * The VIP flag is kept as text, not as a boolean, so callers compare the string returned by
     * getIsVip, which is empty when unset.
     */
    public UserUtil saveIsVip(String isvip) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERISVIP, isvip);
        return singleton;
    }
    public String getIsVip() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERISVIP, "");
    }

    public UserUtil saveBirthday(String birthday) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERBIRTHDAY, birthday);
        return singleton;
    }
    public String getBirthday() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERBIRTHDAY, "");
    }

    public UserUtil saveSexy(String sexy) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERSEXY, sexy);
        return singleton;
    }
    public String getSexy() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERSEXY, "");
    }

    public UserUtil saveCardID(String cardid) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERCARDID, cardid);
        return singleton;
    }
    public String getCardID() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERCARDID, "");
    }
    public UserUtil saveIsLocal(String isLocal) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERISLOACL, isLocal);
        return singleton;
    }
    public String getIsLocal() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_USERISLOACL, "");
    }
    /**
     * Kept as a boolean; getAutoLogin reads it back with a default of false, and clearUser removes
     * it.
     */
    public UserUtil saveAutoLogin(boolean flag) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERAUTOLOGIN, flag);
        return singleton;
    }
    /**
     * Stored as plain text; getHongbaoValua returns an empty string when unset, and clearUser
     * removes the key.
     */
    public UserUtil saveHongbaoValua(String value) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_HONGBAO, value);
        return singleton;
    }
    public String getHongbaoValua() {
        return Prefs.with(mContext).getString(Cons.KEY_PREFS_HONGBAO,"");
    }
    /**
     * The text is stored as given, without checking it. It must be JSON that getDrivingData can
     * map onto MyOrderData.DataEntity.
     */
    public UserUtil saveDrivingData(String jiaxiao) {
        Prefs.with(mContext).save(Cons.KEY_PREFS_USERJIAXIAO, jiaxiao);
        return singleton;
    }
    /**
     * Returns null when the key is missing or holds an empty string. Otherwise fastjson maps the
     * stored JSON fields onto a new DataEntity, and any parse error is not caught here, so it
     * reaches the caller.
     */
    public MyOrderData.DataEntity getDrivingData() {
        if(TextUtils.isEmpty(Prefs.with(mContext).getString(Cons.KEY_PREFS_USERJIAXIAO,""))){
            return null;
        }
        return JSON.parseObject(Prefs.with(mContext).getString(Cons.KEY_PREFS_USERJIAXIAO,""), MyOrderData.DataEntity.class);
    }

    public boolean getAutoLogin() {
        return Prefs.with(mContext).getBoolean(Cons.KEY_PREFS_USERAUTOLOGIN,false);
    }

    /**
     * Removes each user key one at a time, including the auto-login flag, driving data and the
     * YANZHENG and ThirdLogin keys, which no method here writes. Keys saved through saveCommonData
     * and the "record" value survive.
     */
    public void clearUser() {
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERID);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERNICKNAME);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERNAME);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERMOBILE);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERTEL);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USEREMAIL);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERHEAD);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERADDRESS);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERQQID);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERWEIBOID);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERWEIXINID);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERTHIRDMOBILE);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERISVIP);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERBIRTHDAY);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERSEXY);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERCARDID);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERISLOACL);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERPWD);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERAUTOLOGIN);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_USERJIAXIAO);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_HONGBAO);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_YANZHENG);
        Prefs.with(mContext).remove(Cons.KEY_PREFS_ThirdLogin);

        // The logout-success toast is shown after all removals, whether or not any key existed.
        Api.toastMsg(mContext,"用户注销成功!");
    }


    /**
     * Uses the literal key "record" instead of a Cons constant; clearUser does not remove it.
     */
    public void setResultRecord(String record){
        Prefs.with(mContext).save("record",record);
    }
    public String getResultRecord(){
        return Prefs.with(mContext).getString("record","");
    }
}
