// Stand-in for the app's hidden-string class: it decodes nothing and hands back the hidden literal
// (its first argument) unchanged.
package u640u5d9u2bfu2cbu640u1d4e.u2beu1427u1d35u2bbu2bcu2071.u2d1u2ceu2c8u2cfu1d62u1d4e.ufe73u2cbu2bdu2bcu2cfu1d62.u1d54u1d35ufe73u2071u674u5d9.u2c6u2d1u5d9u5d9u5d9u5d9;

public final class StringCipher {
    public static String unscramble(String hidden, String key) {
        return hidden;
    }
}
