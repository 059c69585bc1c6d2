/*
 * Writes an int format version and then the subclass's body; subclasses write only the body in
 * serializeInternal, and serialize fixes that order for every reader.
 */
package com.milavia.sdk;

import java.io.IOException;
import java.io.ObjectOutput;

/**
 * Writes its format version before its body, so a reader can pick the matching constructor.
 */
public abstract class VersionedSerializable {
    private final int formatVersion;

    protected VersionedSerializable(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public void serialize(ObjectOutput out) throws IOException {
        out.writeInt(formatVersion);
        serializeInternal(out);
    }

    public abstract void serializeInternal(ObjectOutput out) throws IOException;
}
