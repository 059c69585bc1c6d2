/*
 * Checks that SlotConfig reads a slot's JSON into its fields and ordered pid groups, and that it
 * survives a serialize-and-read round trip. Also checks that AdSelector picks among a group's
 * items by weight and availability. pids() supplies the Ssp.Pid entries by id that SlotConfig
 * resolves group ids against.
 */
package com.milavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotConfigTest {
    /**
     * Group 1 repeats id 1 and has a 50 ms timeout, and group 2 has 99999; the test expects the
     * duplicate dropped and the timeouts raised to 100 and lowered to 30000.
     */
    static final String JSON = "{'sid':'S','ver':3,'polling':true,'pollingTm':70000,'pGroups':["
            + "{'tmout':50,'pids':[{'id':1,'weight':1},{'id':2,'weight':7},{'id':1,'weight':1},{'id':3,'weight':5}]},"
            + "{'tmout':99999,'pids':[{'id':3,'weight':2}]}]}";

    static Map<Long, Ssp.Pid> pids() {
        Map<Long, Ssp.Pid> map = new HashMap<>();
        for (long id = 1; id <= 3; id++) {
            map.put(id, new Ssp.Pid(new Ssp("mb", "app"), id, "p" + id, "mbRewardVideo"));
        }
        return map;
    }

    @Test
    public void readsGroupsAndRoundTrips() throws Exception {
        Map<Long, Ssp.Pid> pids = pids();
        SlotConfig config = new SlotConfig(new JSONObject(JSON), pids);
        assertEquals("S", config.sessionId);
        assertEquals(3, config.version);
        assertTrue(config.polling);
        assertEquals(70000, config.pollingTimeout);
        SlotConfig.PidGroup first = config.groups.get(0);
        assertEquals(100, first.timeout);
        assertEquals(30000, config.groups.get(1).timeout);
        assertEquals(3, first.pids.size());
        // Items are ordered by weight, highest first: 2 (7), 3 (5), 1 (1); the second id 1 adds no
        // item.
        assertEquals(Arrays.asList(2L, 3L, 1L), Arrays.asList(first.pids.get(0).pidId, first.pids.get(1).pidId, first.pids.get(2).pidId));
        // The item holds the very Pid object from the map.
        assertSame(pids.get(2L), first.pids.get(0).pidInfo);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        config.serialize(out);
        out.flush();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // serialize writes an int ahead of the rest, and the reading constructor takes that int as
        // its first argument.
        assertEquals(config, new SlotConfig(in.readInt(), in, pids));
    }

    @Test
    public void selectsAmongLeadingAvailableCandidates() throws Exception {
        SlotConfig config = new SlotConfig(new JSONObject("{'sid':'S','pGroups':[{'pids':"
                + "[{'id':1,'weight':2},{'id':3,'weight':1},{'id':2,'weight':2}]}]}"), pids());
        List<SlotConfig.PidItem> items = config.groups.get(0).pids;
        // A fixed seed makes the 30 picks repeatable.
        Random random = new Random(1);
        Set<Long> seen = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            seen.add(((SlotConfig.PidItem) AdSelector.select(random, items)).pidId);
        }
        // Only the weight-2 items, 1 and 2, are ever picked; item 3 with weight 1 is passed over
        // while they are available.
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), seen);
        // with both weight-2 pids unavailable, the next priority is chosen
        assertEquals(3L, ((SlotConfig.PidItem) AdSelector.select(random, items, c -> ((SlotConfig.PidItem) c).pidId == 3L)).pidId);
        // When no item passes the filter, the result is null.
        assertNull(AdSelector.select(random, items, c -> false));
        // A null Random also gives null rather than an exception.
        assertNull(AdSelector.select(null, items));
    }
}
