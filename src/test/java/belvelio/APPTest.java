/*
 * Checks that APP.main, given two arguments, throws an exception whose message spells out the
 * expected three-argument format.
 */
package belvelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class APPTest {

    @Test
    void wrongArgumentCountThrowsFormat() {
        Exception e = assertThrows(Exception.class, () -> APP.main(new String[]{"converter", "http://127.0.0.1"}));
        assertEquals("请按照格式传入参数| appName baseDownloadUrl jarFilePath", e.getMessage());
    }
}
