/*
 * Checks the hex digests ShaEncryptionUtils gives for "abc" and what its main method prints.
 */
package capital.clix.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ShaEncryptionUtilsTest {

    @Test
    void digestsMatchThePublishedValues() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ShaEncryptionUtils.getSHA1EncodedText("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                ShaEncryptionUtils.getSHA2EncodedText("abc"));
    }

    @Test
    void mainPrintsTheEncryptedSha1OfItsPayload() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // main writes to System.out, so the test swaps in a buffer and restores the real stream in
        // finally, even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            ShaEncryptionUtils.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // trim drops the line ending, and the decrypted text must be 40 lowercase hex characters,
        // the length of a hex SHA-1 digest.
        assertTrue(AesEncryptionUtil.decrypt(out.toString().trim()).matches("[0-9a-f]{40}"));
    }
}
