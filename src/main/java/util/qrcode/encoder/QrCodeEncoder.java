package util.qrcode.encoder;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * QR codes for the links the app shows (job, resume, company and poster pages).
 */
public class QrCodeEncoder {

    /**
     * A square black-on-white QR code of the content, size pixels wide; null if the content cannot
     * be encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        return QRCodeEncoder.syncEncodeQRCode(content, size);
    }
}
