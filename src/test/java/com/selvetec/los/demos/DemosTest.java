/*
 * Runs demo programs in their own JVMs against the server that StandIn starts, and checks what
 * they print on standard output.
 */
package com.selvetec.los.demos;

import static org.junit.Assert.*;

import com.selvetec.los.StandIn;
import com.selvetec.los.proxy.AntPlatform;
import com.selvetec.los.serialization.wrappers.Struct;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class DemosTest {

    @Test
    public void throughputPrintsTimesAndHistograms() throws Exception {
        // The last argument, 4, is the number of calls made per function. So the output must hold
        // three function names, 3 * 201 bin lines, and bin counts that add up to 3 * 4 = 12.
        Process demo = StandIn.java("com.selvetec.los.demos.Throughput", "localhost", String.valueOf(StandIn.port()), "4");
        List<String> lines = new BufferedReader(new InputStreamReader(demo.getInputStream())).lines().collect(Collectors.toList());
        assertEquals(0, demo.waitFor());
        assertEquals(List.of("Test.nop", "Odometry.getPose", "Scan.get"),
                lines.stream().filter(line -> line.matches("[A-Za-z.]+")).collect(Collectors.toList()));
        // 201 bins a histogram, which together count the 4 calls of each function
        List<String> bins = lines.stream().filter(line -> line.contains(";")).collect(Collectors.toList());
        assertEquals(3 * 201, bins.size());
        assertEquals(3 * 4, bins.stream().mapToInt(line -> Integer.parseInt(line.split(";")[1])).sum());
    }

    @Test
    public void localizationLoopbackCountsUnpairedFeatures() throws Exception {
        // These settings are configured through a separate connection before the demo starts. The
        // server keeps its settings in memory shared by all connections, so the demo's own
        // connection sees them.
        Struct features = new Struct();
        features.put("Localization.segments.unpaired", new double[14]);
        features.put("Localization.points.unpaired", new double[15]);
        new AntPlatform("localhost", StandIn.port()).configure(features);

        Process demo = StandIn.java("com.selvetec.los.demos.LocalizationLoopback", "localhost", String.valueOf(StandIn.port()));
        try {
            String line = new BufferedReader(new InputStreamReader(demo.getInputStream())).readLine();
            // The expected counts are 14 / 7 = 2 segments and 15 / 5 = 3 points, the same
            // per-feature sizes that the server's Localization.localize divides by.
            assertEquals("segments: 2, points: 3, pairings: 5", line);
        } finally {
            // Only the first line is checked, and the process is destroyed even when the assertion
            // fails.
            demo.destroy();
        }
    }
}
