// Stand-in for the app's hidden-string class: it decodes nothing and hands back the hidden literal
// (its first argument) unchanged.
package u2beu1d54u5d9u2c8u2bbu2bf.u2cbu1d4eu5d9u2bbu2cfu1d4e.ufe73u2bbu2cau2c6u1d4eu2ca.ufe76u2cbu2cbufe76u1d35.u2cbu2cbu1d4eu2c8u2c8u2c6.u2bcu1d35u640u2bdu2bcu2d1;

public final class StringDecryptor {
    public static String decrypt(String hidden, String key) {
        return hidden;
    }
}
