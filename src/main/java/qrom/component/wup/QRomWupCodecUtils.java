package qrom.component.wup;

/**
 * The transform that some request values go through on the wire: each byte is XORed with the key,
 * repeated over the data. An empty key leaves the bytes as they are. The transform is its own
 * inverse.
 */
public final class QRomWupCodecUtils {

    public static byte[] codecEncode(byte[] key, byte[] data) {
        byte[] out = data.clone();
        if (key != null && key.length > 0) {
            for (int k = 0; k < out.length; k++) {
                out[k] ^= key[k % key.length];
            }
        }
        return out;
    }

    public static byte[] codecDecode(byte[] key, byte[] data) {
        return codecEncode(key, data);
    }
}
