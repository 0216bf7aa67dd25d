/*
 * Checks two static helpers of MainActivity directly: isRootSystem against an su file in the PATH
 * folder, with and without the execute bit, and getCpuName against the host's /proc/cpuinfo. It
 * shares SU and putSu with MainActivityTest.
 */
package com.pelnolia.rootchecker;

import static com.pelnolia.rootchecker.MainActivityTest.SU;
import static com.pelnolia.rootchecker.MainActivityTest.putSu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;

/** The public calls, and the rules the root check rests on. */
@RunWith(RobolectricTestRunner.class)
public class RootRulesTest {

    @After
    public void removeSu() {
        SU.delete();
    }

    @Test
    public void anExecutableSuInAPathEntryWithoutTrailingSlashIsRoot() throws Exception {
        // Ensures this case covers a PATH folder that has no trailing slash.
        assertFalse(System.getenv("PATH").endsWith("/"));
        putSu(true);
        assertTrue(MainActivity.isRootSystem());
    }

    @Test
    public void aSuThatIsNotExecutableIsNoRoot() throws Exception {
        putSu(false);
        assertFalse(MainActivity.isRootSystem());
    }

    @Test
    public void cpuNameIsTheFirstLineOfCpuinfoAfterItsColon() throws Exception {
        String line;
        // Reads the host's real file, so the test needs a host that has /proc/cpuinfo.
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            line = in.readLine();
        }
        // Text after the first colon, trimmed: "processor\t: 0" gives "0".
        assertEquals(line.substring(line.indexOf(':') + 1).trim(), MainActivity.getCpuName());
    }
}
