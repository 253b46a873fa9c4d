package app.pay.core;

/**
 * Creates the handler of a payment channel: 1 is WeChat Pay, 2 is Alipay.
 */
public final class PayFactory {

    private PayFactory() {
    }

    public static PayHandler create(int type) {
        switch (type) {
            case 1:
                return new WeChatPayHandler();
            case 2:
                return new AliPayHandler();
            default:
                throw new IllegalArgumentException("unknown pay type " + type);
        }
    }
}
