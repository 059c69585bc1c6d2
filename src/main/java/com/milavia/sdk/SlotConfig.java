/*
 * Turns an ad slot's JSON configuration into immutable objects and writes or reads them as a
 * binary stream. A SlotConfig holds PidGroups in array order, and each group holds PidItems sorted
 * by descending weight. Each PidItem looks up its Ssp.Pid details by id in the pidConfig map given
 * to both the JSON and stream constructors. Only ids and weights are written, so the same map must
 * be supplied when reading back, and each stream constructor reads fields in exactly the order
 * serializeInternal writes them.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.NumberUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from JSON with format version 1 passed to super; the public version field holds the slot's
 * own ver value, which is a separate number.
 */
public final class SlotConfig extends VersionedSerializable {
    public final String sessionId;
    public final List<PidGroup> groups;
    public final int version;
    public final boolean autoRatio;
    public final boolean jumpLayer;
    public final boolean probeLayer;
    public final boolean polling;
    public final long pollingTimeout;

    public SlotConfig(JSONObject slot, Map<Long, Ssp.Pid> pidConfig) throws JSONException {
        super(1);
        sessionId = slot.getString("sid");
        // Only sid and pGroups are required here: getString and getJSONArray throw JSONException
        // when absent, while every other slot field falls back to a default.
        JSONArray groups = slot.getJSONArray("pGroups");
        List<PidGroup> pidGroups = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            pidGroups.add(new PidGroup(group, pidConfig));
        }
        this.groups = Collections.unmodifiableList(pidGroups);

        version = slot.optInt("ver", 0);
        autoRatio = slot.optBoolean("autoRatio", false);
        jumpLayer = slot.optBoolean("jumpLayer", false);
        probeLayer = slot.optBoolean("probeLayer", false);

        polling = slot.optBoolean("polling", false);
        // pollingTm defaults to 5000 when absent and, unlike a group's tmout, is not passed
        // through any bounds.
        pollingTimeout = slot.optLong("pollingTm", 5000);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class comparison, so an object of any other class never equals a SlotConfig.
        if (obj == null || SlotConfig.class != obj.getClass()) return false;
        SlotConfig s2 = (SlotConfig) obj;
        return Objects.equals(sessionId, s2.sessionId)
                && Objects.equals(groups, s2.groups)
                && version == s2.version
                && autoRatio == s2.autoRatio
                && jumpLayer == s2.jumpLayer
                && probeLayer == s2.probeLayer
                && polling == s2.polling
                && pollingTimeout == s2.pollingTimeout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionId, groups, version, autoRatio, jumpLayer, probeLayer, polling, pollingTimeout);
    }

    @Override
    public void serializeInternal(ObjectOutput out) throws IOException {
        out.writeUTF(sessionId);
        // The count prefix tells the stream constructor how many groups to read back.
        out.writeInt(groups.size());
        for (PidGroup group : groups) {
            group.serialize(out);
        }
        out.writeInt(version);
        out.writeBoolean(autoRatio);
        out.writeBoolean(jumpLayer);
        out.writeBoolean(probeLayer);
        out.writeBoolean(polling);
        out.writeLong(pollingTimeout);
    }

    public SlotConfig(int version, ObjectInput in, Map<Long, Ssp.Pid> pidConfig) throws IOException {
        super(version);
        sessionId = in.readUTF();
        int groupSize = in.readInt();
        List<PidGroup> pidGroups = new ArrayList<>();
        for (int i = 0; i < groupSize; i++) {
            // Each group record is expected to start with an int, which is read here and handed to
            // the group as its format version.
            pidGroups.add(new PidGroup(in.readInt(), in, pidConfig));
        }
        groups = Collections.unmodifiableList(pidGroups);
        // Records of format version 0 carry no ver int, so reading one would shift every later
        // field; such records get version 0.
        if (version >= 1) {
            this.version = in.readInt();
        } else {
            this.version = 0;
        }
        autoRatio = in.readBoolean();
        jumpLayer = in.readBoolean();
        probeLayer = in.readBoolean();
        polling = in.readBoolean();
        pollingTimeout = in.readLong();
    }

    public static final class PidGroup extends VersionedSerializable {
        public final long timeout;
        public final List<PidItem> pids;

        public PidGroup(JSONObject group, Map<Long, Ssp.Pid> pidConfig) throws JSONException {
            super(0);
            // tmout defaults to 5000 and is passed to adjustLong with the bounds 100 and 30000.
            timeout = NumberUtils.adjustLong(group.optLong("tmout", 5000), 100, 30000);

            // The set drops items equal by id, weight and pidInfo: two entries {id 7, weight 3}
            // become one, while id 7 with weights 3 and 4 stays as two.
            Set<PidItem> pidItemSet = new HashSet<>();
            JSONArray pids = group.getJSONArray("pids");
            for (int i = 0; i < pids.length(); i++) {
                JSONObject pid = pids.getJSONObject(i);
                // The group hands itself over before pids is assigned, so a PidItem constructor
                // must not read group.pids.
                pidItemSet.add(new PidItem(pid, pidConfig, this));
            }
            this.pids = Collections.unmodifiableList(sortPids(new ArrayList<>(pidItemSet)));
        }

        // Orders by weight, highest first
        private List<PidItem> sortPids(List<PidItem> pids) {
            Collections.sort(pids, new Comparator<PidItem>() {
                @Override
                public int compare(PidItem p1, PidItem p2) {
                    // Negating the comparison puts larger weights first, so weights 5, 1, 3 come
                    // out as 5, 3, 1; equal weights keep the set's iteration order, which HashSet
                    // does not define.
                    return -Integer.compare(p1.weight, p2.weight);
                }
            });
            return pids;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || PidGroup.class != obj.getClass()) return false;
            PidGroup p2 = (PidGroup) obj;
            return timeout == p2.timeout
                    && Objects.equals(pids, p2.pids);
        }

        @Override
        public int hashCode() {
            return Objects.hash(timeout, pids);
        }

        @Override
        public void serializeInternal(ObjectOutput out) throws IOException {
            out.writeLong(timeout);
            // Write order need not be kept on reading, since the stream constructor rebuilds the
            // list through a set and sorts it again.
            out.writeInt(pids.size());
            for (PidItem pid : pids) {
                pid.serialize(out);
            }
        }

        public PidGroup(int version, ObjectInput in, Map<Long, Ssp.Pid> pidConfig) throws IOException {
            super(version);
            timeout = in.readLong();

            int pidsSize = in.readInt();
            Set<PidItem> pidItemSet = new HashSet<>();
            for (int i = 0; i < pidsSize; i++) {
                pidItemSet.add(new PidItem(in.readInt(), in, pidConfig, this));
            }
            pids = Collections.unmodifiableList(sortPids(new ArrayList<>(pidItemSet)));
        }
    }

    public static final class PidItem extends VersionedSerializable implements Candidate {

        public final PidGroup group;
        public final long pidId;
        public final int weight;
        public final Ssp.Pid pidInfo;


        public PidItem(JSONObject pid, Map<Long, Ssp.Pid> pidConfig, PidGroup group) throws JSONException {
            super(0);
            this.group = group;
            // id and weight are required; getLong and getInt throw JSONException when a key is
            // missing.
            pidId = NumberUtils.adjustLong(pid.getLong("id"), 0);
            weight = NumberUtils.adjustInt(pid.getInt("weight"), 0);
            // pidInfo is null when pidConfig has no entry for the id, and getPid, getSsp and
            // getType dereference it, so they need the id to be present in the map.
            pidInfo = pidConfig.get(pidId);
        }

        @Override
        public int getPriority() {
            // A candidate's priority is its weight, the same key the group sorts by.
            return weight;
        }

        public String getPid() {
            return pidInfo.pid;
        }

        public Ssp getSsp() {
            return pidInfo.ssp;
        }

        public String getType() {
            return pidInfo.type;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || PidItem.class != obj.getClass()) return false;
            PidItem i2 = (PidItem) obj;
            // group is left out of equals and hashCode because PidGroup.hashCode hashes its pids,
            // and hashing the group here would lead straight back into it.
            return pidId == i2.pidId
                    && weight == i2.weight
                    && Objects.equals(pidInfo, i2.pidInfo);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pidId, weight, pidInfo);
        }

        @Override
        public void serializeInternal(ObjectOutput out) throws IOException {
            // pidInfo and group are not written; on reading, pidInfo is looked up again in the
            // supplied map and group comes from the constructor argument.
            out.writeLong(pidId);
            out.writeInt(weight);
        }

        public PidItem(int version, ObjectInput in, Map<Long, Ssp.Pid> pidConfig, PidGroup group) throws IOException {
            super(version);
            this.group = group;
            pidId = in.readLong();
            weight = in.readInt();
            pidInfo = pidConfig.get(pidId);
        }
    }
}
