package drarevia.me.decoration.bean;

/**
 * 发送验证码的应答
 */
public class SendMsgData extends CommData {
}
