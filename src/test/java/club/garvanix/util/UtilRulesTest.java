/*
 * Checks three helpers under Robolectric: AesHelper decrypting AES/CBC text with its default key
 * and IV or with a given pair, DateTimeUtil reading a UTC timestamp and counting seconds between
 * dates, and the reference number built for a clock request.
 */
package club.garvanix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Gives the base64 of AES/CBC/PKCS5Padding over UTF-8 text, with key and IV taken as the
     * strings' bytes; a 16-byte key selects AES-128 and a 32-byte key AES-256, and the IV must be
     * 16 bytes.
     */
    private static String encrypt(String plain, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aesHelperDecryptsConfigLineAndKeyedReplies() throws Exception {
        String config = "{\"urls\":{\"auth\":{\"url\":\"https://auth.example/\"}}}";
        // The one-argument decrypt must use the same default key and IV as the pair given to
        // encrypt here.
        assertEquals(config, AesHelper.decrypt(encrypt(config, "AES_IV_16__BYTES", "AES_KEY_16_BYTES")));
        assertEquals("CLOCKED", AesHelper.decrypt(encrypt("CLOCKED", "iv-of-16-bytes!!", "a-32-byte-key-for-aes-256-cbc!!!"),
                "iv-of-16-bytes!!", "a-32-byte-key-for-aes-256-cbc!!!"));
    }

    @Test
    public void dateTimeUtilReadsUtcAndFallsBackToNow() {
        Date parsed = DateTimeUtil.parseDate("2024-03-24 00:00:10");
        // 1711238410000 ms is 2024-03-24 00:00:10 in UTC (1711238400 s at midnight plus 10), so
        // parseDate reads the string as UTC, not local time.
        assertEquals(1711238410000L, parsed.getTime());
        // A date 90_000 ms later gives 90: whole seconds, later date minus earlier.
        assertEquals(90, DateTimeUtil.getDiffInSeconds(parsed, new Date(parsed.getTime() + 90_000)));
        // a ticket date that cannot be read counts as now, so it never expires
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(DateTimeUtil.parseDate("2024-03-24T00:00:10Z").getTime() - now) < 5000);
    }

    @Test
    public void referenceNumberJoinsTypeUserTimeCodeAndMessage() {
        String ref = ReferenceNumberUtil.generateReferenceNumberForClock("juan", "CLOCK", "CLOCK KEY 1234");
        // Expected: type, colon, user, then a 14-digit stamp and 4 digits joined by underscores,
        // colon, then the message with its spaces turned to underscores.
        assertTrue(ref, ref.matches("CLOCK:juan_\\d{14}_\\d{4}:CLOCK_KEY_1234"));
    }
}
