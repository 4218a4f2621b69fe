package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Holds the members of ProfileUtil that only bundled library code calls (and two SEN disclaimer helpers nothing calls); stays out of the build.
public abstract class ProfileUtilLib {

    public static final byte[] PROFILE_MAGIC_PRM = {'p', 'r', 'm', '\u0000'};

    public static final byte[] PROFILE_MAGIC_PRO = {'p', 'r', 'o', '\u0000'};

    private static String processName;

    private static int processId;

    public static DexProfileEntry[] readProfileMeta(FileInputStream inputStream, byte[] versionHeader, byte[] profileVersionHeader, DexProfileEntry[] dexProfileEntries) throws IOException {
        if (Arrays.equals(versionHeader, AppUtils2.VERSION_META_BASE)) {
            if (Arrays.equals(AppUtils2.VERSION_002, profileVersionHeader)) {
                throw new IllegalStateException("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
            }
            if (!Arrays.equals(versionHeader, AppUtils2.VERSION_META_BASE)) {
                throw new IllegalStateException("Unsupported meta version");
            }
            int dexFilesCount = (int) ProfileIo.readUnsigned(inputStream, 1);
            long uncompressedMetadataSize = ProfileIo.readUnsigned(inputStream, 4);
            byte[] uncompressedMetadataBuffer = ProfileIo.readBlock(inputStream, (int) ProfileIo.readUnsigned(inputStream, 4), (int) uncompressedMetadataSize);
            if (inputStream.read() > 0) {
                throw new IllegalStateException("Content found after the end of file");
            }
            try (ByteArrayInputStream metadataStream = new ByteArrayInputStream(uncompressedMetadataBuffer)) {
                return readDexMetadata(metadataStream, dexFilesCount, dexProfileEntries);
            }
        } else if (Arrays.equals(versionHeader, AppUtils2.VERSION_META_LEGACY)) {
            int dexFilesCount = (int) ProfileIo.readUnsigned(inputStream, 2);
            long uncompressedMetadataSize = ProfileIo.readUnsigned(inputStream, 4);
            byte[] uncompressedMetadataBuffer = ProfileIo.readBlock(inputStream, (int) ProfileIo.readUnsigned(inputStream, 4), (int) uncompressedMetadataSize);
            if (inputStream.read() > 0) {
                throw new IllegalStateException("Content found after the end of file");
            }
            try (ByteArrayInputStream metadataStream = new ByteArrayInputStream(uncompressedMetadataBuffer)) {
                return readDexMetadataWithVersion(metadataStream, profileVersionHeader, dexFilesCount, dexProfileEntries);
            }
        } else {
            throw new IllegalStateException("Unsupported meta version");
        }
    }

    public static DexProfileEntry[] readDexMetadata(ByteArrayInputStream inputStream, int dexFilesCount, DexProfileEntry[] dexProfileEntries) throws IOException {
        if (inputStream.available() == 0) {
            return new DexProfileEntry[0];
        } else if (dexFilesCount != dexProfileEntries.length) {
            throw new IllegalStateException("Mismatched number of dex files found in metadata");
        } else {
            String[] dexFileNames = new String[dexFilesCount];
            int[] methodIndexesSizes = new int[dexFilesCount];
            for (int i = 0; i < dexFilesCount; i++) {
                int dexFileNameSize = (int) ProfileIo.readUnsigned(inputStream, 2);
                methodIndexesSizes[i] = (int) ProfileIo.readUnsigned(inputStream, 2);
                dexFileNames[i] = new String(ProfileIo.readBytes(inputStream, dexFileNameSize), StandardCharsets.UTF_8);
            }

            for (int i = 0; i < dexFilesCount; i++) {
                DexProfileEntry profileEntry = dexProfileEntries[i];
                if (!profileEntry.dexName.equals(dexFileNames[i])) {
                    throw new IllegalStateException("Order of dexfiles in metadata did not match baseline");
                }

                profileEntry.classSetSize = methodIndexesSizes[i];
                profileEntry.classes = readDeltaIndices(inputStream, profileEntry.classSetSize);
            }

            return dexProfileEntries;
        }
    }

    public static DexProfileEntry[] readDexMetadataWithVersion(ByteArrayInputStream inputStream, byte[] profileVersion, int dexFilesCount, DexProfileEntry[] dexProfileEntries) throws IOException {
        if (inputStream.available() == 0) {
            return new DexProfileEntry[0];
        } else if (dexFilesCount != dexProfileEntries.length) {
            throw new IllegalStateException("Mismatched number of dex files found in metadata");
        } else {
            for (int i = 0; i < dexFilesCount; i++) {
                ProfileIo.readUnsigned(inputStream, 2);
                int dexFileNameSize = (int) ProfileIo.readUnsigned(inputStream, 2);
                String dexFileName = new String(ProfileIo.readBytes(inputStream, dexFileNameSize), StandardCharsets.UTF_8);
                long typeIdCount = ProfileIo.readUnsigned(inputStream, 4);
                int methodIndexesSize = (int) ProfileIo.readUnsigned(inputStream, 2);
                DexProfileEntry profileEntry = null;
                if (dexProfileEntries.length > 0) {
                    String compareName;
                    int separatorIndex = dexFileName.indexOf("!");
                    if (separatorIndex < 0) {
                        separatorIndex = dexFileName.indexOf(":");
                    }
                    if (separatorIndex > 0) {
                        compareName = dexFileName.substring(separatorIndex + 1);
                    } else {
                        compareName = dexFileName;
                    }

                    for (int j = 0; j < dexProfileEntries.length; j++) {
                        if (dexProfileEntries[j].dexName.equals(compareName)) {
                            profileEntry = dexProfileEntries[j];
                            break;
                        }
                    }
                }

                if (profileEntry == null) {
                    throw new IllegalStateException("Missing profile key: " + dexFileName);
                }

                profileEntry.typeIdCount = typeIdCount;
                int[] methodIndexesArray = readDeltaIndices(inputStream, methodIndexesSize);
                if (Arrays.equals(profileVersion, AppUtils2.VERSION_005)) {
                    profileEntry.classSetSize = methodIndexesSize;
                    profileEntry.classes = methodIndexesArray;
                }
            }

            return dexProfileEntries;
        }
    }

    public static DexProfileEntry[] readProfileFile(FileInputStream inputStream, byte[] profileVersion, String apkPath) throws IOException {
        if (!Arrays.equals(profileVersion, AppUtils2.VERSION_001)) {
            throw new IllegalStateException("Unsupported version");
        } else {
            int dexFilesCount = (int) ProfileIo.readUnsigned(inputStream, 1);
            long uncompressedProfileSize = ProfileIo.readUnsigned(inputStream, 4);
            byte[] uncompressedProfileBuffer = ProfileIo.readBlock(inputStream, (int) ProfileIo.readUnsigned(inputStream, 4), (int) uncompressedProfileSize);
            if (inputStream.read() > 0) {
                throw new IllegalStateException("Content found after the end of file");
            }
            try (ByteArrayInputStream profileStream = new ByteArrayInputStream(uncompressedProfileBuffer)) {
                return parseProfileLines(profileStream, apkPath, dexFilesCount);
            }
        }
    }

    public static DexProfileEntry[] parseProfileLines(ByteArrayInputStream inputStream, String apkPath, int dexFilesCount) throws IOException {
        if (inputStream.available() == 0) {
            return new DexProfileEntry[0];
        }
        DexProfileEntry[] profileEntries = new DexProfileEntry[dexFilesCount];
        for (int i = 0; i < dexFilesCount; i++) {
            int dexFileNameSize = (int) ProfileIo.readUnsigned(inputStream, 2);
            int methodsRegionSize = (int) ProfileIo.readUnsigned(inputStream, 2);
            long classesSize = ProfileIo.readUnsigned(inputStream, 4);
            long dexChecksum = ProfileIo.readUnsigned(inputStream, 4);
            long numMethodIds = ProfileIo.readUnsigned(inputStream, 4);

            profileEntries[i] = new DexProfileEntry(apkPath, new String(ProfileIo.readBytes(inputStream, dexFileNameSize), StandardCharsets.UTF_8), dexChecksum, methodsRegionSize, (int) classesSize, (int) numMethodIds, new int[methodsRegionSize], new TreeMap<Integer, Integer>());
        }

        for (DexProfileEntry dexProfileEntry : profileEntries) {
            DexProfileEntry entry = dexProfileEntry;
            int mark = inputStream.available() - entry.hotMethodRegionSize;

            int lastNum = 0;
            Map<Integer, Integer> methodFlags = entry.methods;

            while (true) {
                TreeMap<Integer, Integer> methodFlagBits;
                while (inputStream.available() > mark) {
                    lastNum += (int) ProfileIo.readUnsigned(inputStream, 2);
                    methodFlagBits = entry.methods;
                    methodFlagBits.put(lastNum, 1);

                    // inline caches are skipped
                    for (int inlineCacheCount = (int) ProfileIo.readUnsigned(inputStream, 2); inlineCacheCount > 0; --inlineCacheCount) {
                        ProfileIo.readUnsigned(inputStream, 2);
                        int dexPcMapSize = (int) ProfileIo.readUnsigned(inputStream, 1);
                        if (dexPcMapSize != 6 && dexPcMapSize != 7) {
                            while (dexPcMapSize > 0) {
                                ProfileIo.readUnsigned(inputStream, 1);

                                for (int classCount = (int) ProfileIo.readUnsigned(inputStream, 1); classCount > 0; --classCount) {
                                    ProfileIo.readUnsigned(inputStream, 2);
                                }

                                --dexPcMapSize;
                            }
                        }
                    }
                }

                if (inputStream.available() != mark) {
                    throw new IllegalStateException("Read too much data during profile line parse");
                }

                entry.classes = readDeltaIndices(inputStream, entry.classSetSize);

                int numMethods = entry.numMethodIds;
                int flagsSize = (numMethods * 2 + 7 & ~7) / 8;
                BitSet bitSet = BitSet.valueOf(ProfileIo.readBytes(inputStream, flagsSize));

                for (int methodIndex = 0; methodIndex < numMethods; ++methodIndex) {
                    int flags = 0;
                    if (bitSet.get(methodIndex)) {
                        flags |= 2;
                    }

                    if (bitSet.get(methodIndex + numMethods)) {
                        flags |= 4;
                    }

                    if (flags != 0) {
                        Integer existingFlags = (Integer) methodFlags.get(methodIndex);
                        if (existingFlags == null) {
                            existingFlags = 0;
                        }

                        methodFlags.put(methodIndex, existingFlags | flags);
                    }
                }
                break;
            }
        }

        return profileEntries;
    }

    public static void showSenDisclaimer(final FragmentActivity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("sen_prefs", Context.MODE_PRIVATE);
        boolean sen_warning_shown = prefs.getBoolean("sen_warning_shown", false);

        if (sen_warning_shown) {
            showRegionDisclaimer(activity);
            return;
        }

        InsetAlertDialog builder = new InsetAlertDialog(activity, 0);
        String title = activity.getString(R.string.sen_disclaimer_title);
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.message = activity.getString(R.string.sen_disclaimer_text);

        builder.setNegativeButton(R.string.proceed, new DialogClickListener2(0, prefs, activity));

        builder.setPositiveButton(R.string.cancel, null);
        builder.show();
    }

    public static boolean writeProfile(ByteArrayOutputStream outputStream, byte[] profileVersion, DexProfileEntry[] dexProfileEntries) throws IOException {
        if (Arrays.equals(profileVersion, AppUtils2.VERSION_002)) {
            List<ProfileSection> sections = new ArrayList<>(3);
            List<byte[]> sectionContentsList = new ArrayList<>(3);

            //META_DATA
            ProfileSection metaDataSection;
            try (ByteArrayOutputStream data = new ByteArrayOutputStream()) {
                int numFiles = dexProfileEntries.length;
                int metaDataSize = 2;

                ProfileIo.writeVarint(data, numFiles);

                for (int i = 0; i < numFiles; i++) {
                    DexProfileEntry entry = dexProfileEntries[i];

                    ProfileIo.writeUnsigned(data, entry.dexChecksum, 4);
                    ProfileIo.writeUnsigned(data, entry.typeIdCount, 4);
                    ProfileIo.writeUnsigned(data, entry.numMethodIds, 4);
                    metaDataSize += 14;

                    String dexKey = resolveDexKey(entry.apkName, AppUtils2.VERSION_002, entry.dexName);
                    int dexKeyBytes = dexKey.getBytes(StandardCharsets.UTF_8).length;
                    ProfileIo.writeVarint(data, dexKeyBytes);
                    metaDataSize += dexKeyBytes;

                    data.write(dexKey.getBytes(StandardCharsets.UTF_8));
                }

                byte[] metaDataUncompressed = data.toByteArray();
                if (metaDataSize != metaDataUncompressed.length) {
                    throw new IllegalStateException("Expected size " + metaDataSize + ", does not match actual size " + metaDataUncompressed.length);
                }

                metaDataSection = new ProfileSection(FileSection.DEX_FILES, metaDataUncompressed, false);
            }
            sections.add(metaDataSection);

            //CLASSES
            ProfileSection classesSection;
            try (ByteArrayOutputStream data = new ByteArrayOutputStream()) {
                int classesSize = 0;

                for (int i = 0; i < dexProfileEntries.length; i++) {
                    DexProfileEntry entry = dexProfileEntries[i];

                    ProfileIo.writeVarint(data, i);
                    classesSize += 4;
                    ProfileIo.writeVarint(data, entry.classSetSize);
                    classesSize += entry.classSetSize * 2;

                    int last = 0;
                    for (int methodId : entry.classes) {
                        ProfileIo.writeVarint(data, methodId - last);
                        last = methodId;
                    }
                }

                byte[] classesUncompressed = data.toByteArray();
                if (classesSize != classesUncompressed.length) {
                    throw new IllegalStateException("Expected size " + classesSize + ", does not match actual size " + classesUncompressed.length);
                }

                classesSection = new ProfileSection(FileSection.CLASSES, classesUncompressed, true);
            }
            sections.add(classesSection);


            //METHODS
            ProfileSection methodSection;
            try (ByteArrayOutputStream data = new ByteArrayOutputStream()) {
                int methodsSize = 0;
                for (int i = 0; i < dexProfileEntries.length; i++) {
                    DexProfileEntry entry = dexProfileEntries[i];


                    //combines the flags of all methods
                    int maxFlags = 0;
                    Map<Integer, Integer> profileFlagsMap = entry.methods;
                    for (Map.Entry<Integer, Integer> integerIntegerEntry : profileFlagsMap.entrySet()) {
                        maxFlags = maxFlags | integerIntegerEntry.getValue();
                    }

                    byte[] bitmapBytes;
                    try (ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream()) {
                        writeFlagsBitSet(bitmapStream, entry);
                        bitmapBytes = bitmapStream.toByteArray();
                    }

                    byte[] dataBytes;
                    try (ByteArrayOutputStream methodsStream = new ByteArrayOutputStream()) {
                        writeMethodIndices(methodsStream, entry);
                        dataBytes = methodsStream.toByteArray();
                    }

                    ProfileIo.writeVarint(data, i);
                    int profileLineSize = 2 + bitmapBytes.length + dataBytes.length;
                    methodsSize += 6;
                    ProfileIo.writeUnsigned(data, profileLineSize, 4);
                    ProfileIo.writeVarint(data, maxFlags);

                    data.write(bitmapBytes);
                    data.write(dataBytes);
                    methodsSize += profileLineSize;
                }

                byte[] methodsUncompressed = data.toByteArray();
                if (methodsSize != methodsUncompressed.length) {
                    throw new IllegalStateException("Expected size " + methodsSize + ", does not match actual size " + methodsUncompressed.length);
                }

                methodSection = new ProfileSection(FileSection.METHODS, methodsUncompressed, true);
            }
            sections.add(methodSection);

            long startSpaceNeeded = 4 + sections.size() * 16 + 4 + 4;
            ProfileIo.writeUnsigned(outputStream, sections.size(), 4);

            for (int i = 0; i < sections.size(); i++) {
                ProfileSection profileSection = sections.get(i);
                ProfileIo.writeUnsigned(outputStream, profileSection.type.getValue(), 4);
                ProfileIo.writeUnsigned(outputStream, startSpaceNeeded, 4);
                int expectedUncompressedSize = profileSection.data.length;
                byte[] metaDataCompressed;
                if (profileSection.compressed) {
                    long compressedProfileSize = expectedUncompressedSize;
                    metaDataCompressed = ProfileIo.compress(profileSection.data);
                    sectionContentsList.add(metaDataCompressed);
                    ProfileIo.writeUnsigned(outputStream, metaDataCompressed.length, 4);
                    ProfileIo.writeUnsigned(outputStream, compressedProfileSize, 4);
                    startSpaceNeeded += metaDataCompressed.length;
                } else {
                    metaDataCompressed = profileSection.data;
                    sectionContentsList.add(metaDataCompressed);
                    ProfileIo.writeUnsigned(outputStream, metaDataCompressed.length, 4);
                    ProfileIo.writeUnsigned(outputStream, 0L, 4);
                    startSpaceNeeded += expectedUncompressedSize;
                }
            }

            List<byte[]> byteArrayList = sectionContentsList;
            for (int i = 0; i < byteArrayList.size(); i++) {
                outputStream.write(byteArrayList.get(i));
            }

            return true;
        } else if (Arrays.equals(profileVersion, AppUtils2.VERSION_001)) {
            byte[] lines = buildProfileBytes(dexProfileEntries, profileVersion);
            ProfileIo.writeUnsigned(outputStream, dexProfileEntries.length, 1);
            ProfileIo.writeUnsigned(outputStream, lines.length, 4);
            byte[] compressed = ProfileIo.compress(lines);
            ProfileIo.writeUnsigned(outputStream, compressed.length, 4);
            outputStream.write(compressed);
            return true;
        } else if (Arrays.equals(profileVersion, AppUtils2.VERSION_004)) {
            int profileSize = dexProfileEntries.length;
            ProfileIo.writeUnsigned(outputStream, profileSize, 1);
            for (DexProfileEntry dexProfileEntry : dexProfileEntries) {
                int hotMethodRegionSize = dexProfileEntry.methods.size() * 4;
                String dexFileNameMapped = resolveDexKey(dexProfileEntry.apkName, profileVersion, dexProfileEntry.dexName);
                int dexFileNameSize = dexFileNameMapped.getBytes(StandardCharsets.UTF_8).length;
                ProfileIo.writeVarint(outputStream, dexFileNameSize);
                ProfileIo.writeVarint(outputStream, dexProfileEntry.classes.length);
                ProfileIo.writeUnsigned(outputStream, hotMethodRegionSize, 4);
                ProfileIo.writeUnsigned(outputStream, dexProfileEntry.dexChecksum, 4);
                outputStream.write(dexFileNameMapped.getBytes(StandardCharsets.UTF_8));
                for (Integer methodId : (Set<Integer>) dexProfileEntry.methods.keySet()) {
                    ProfileIo.writeVarint(outputStream, methodId);
                    ProfileIo.writeVarint(outputStream, 0);
                }
                for (int methodId : dexProfileEntry.classes) {
                    ProfileIo.writeVarint(outputStream, methodId);
                }
            }
            return true;
        } else if (Arrays.equals(profileVersion, AppUtils2.VERSION_003)) {
            byte[] lines = buildProfileBytes(dexProfileEntries, profileVersion);
            ProfileIo.writeUnsigned(outputStream, dexProfileEntries.length, 1);
            ProfileIo.writeUnsigned(outputStream, lines.length, 4);
            byte[] compressed = ProfileIo.compress(lines);
            ProfileIo.writeUnsigned(outputStream, compressed.length, 4);
            outputStream.write(compressed);
            return true;
        } else if (!Arrays.equals(profileVersion, AppUtils2.VERSION_005)) {
            return false;
        } else {
            ProfileIo.writeVarint(outputStream, dexProfileEntries.length);
            for (DexProfileEntry dexProfileEntry : dexProfileEntries) {
                String dexFileNameMapped = resolveDexKey(dexProfileEntry.apkName, profileVersion, dexProfileEntry.dexName);
                int dexFileNameSize = dexFileNameMapped.getBytes(StandardCharsets.UTF_8).length;
                ProfileIo.writeVarint(outputStream, dexFileNameSize);
                ProfileIo.writeVarint(outputStream, dexProfileEntry.methods.size());
                ProfileIo.writeVarint(outputStream, dexProfileEntry.classes.length);
                ProfileIo.writeUnsigned(outputStream, dexProfileEntry.dexChecksum, 4);
                outputStream.write(dexFileNameMapped.getBytes(StandardCharsets.UTF_8));
                for (Integer methodId : (Set<Integer>) dexProfileEntry.methods.keySet()) {
                    ProfileIo.writeVarint(outputStream, methodId);
                }
                for (int methodId : dexProfileEntry.classes) {
                    ProfileIo.writeVarint(outputStream, methodId);
                }
            }
            return true;
        }
    }

    public static Map withDefaultValue(LinkedHashMap linkedHashMap, ValueMapper defaultValue) {
        Preconditions3.requireNonNull(defaultValue, "defaultValue");
        return new DefaultValueMap(linkedHashMap, defaultValue);
    }

    public static void writeProfileKeyHeader(ByteArrayOutputStream outputStream, DexProfileEntry profileEntry, String str) throws IOException {
        ProfileIo.writeVarint(outputStream, str.getBytes(StandardCharsets.UTF_8).length);
        ProfileIo.writeVarint(outputStream, profileEntry.classSetSize);
        ProfileIo.writeUnsigned(outputStream, profileEntry.hotMethodRegionSize, 4);
        ProfileIo.writeUnsigned(outputStream, profileEntry.dexChecksum, 4);
        ProfileIo.writeUnsigned(outputStream, (long) profileEntry.numMethodIds, 4);
        outputStream.write(str.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeFlagsBitSet(ByteArrayOutputStream outputStream, DexProfileEntry profileEntry) throws IOException {
        byte[] buffer = new byte[(profileEntry.numMethodIds * 2 + 7 & ~7) / 8];
        Map<Integer, Integer> methodFlags = profileEntry.methods;

        for (Map.Entry<Integer, Integer> entry : methodFlags.entrySet()) {
            int methodIndex = entry.getKey();
            int flags = entry.getValue();
            if ((flags & 2) != 0) {
                int byteIndex = methodIndex / 8;
                int bitIndex = methodIndex % 8;
                buffer[byteIndex] = (byte) (buffer[byteIndex] | 1 << bitIndex);
            }

            if ((flags & 4) != 0) {
                int alternateIndex = methodIndex + profileEntry.numMethodIds;
                int byteIndex = alternateIndex / 8;
                int bitIndex = alternateIndex % 8;
                buffer[byteIndex] = (byte) (buffer[byteIndex] | 1 << bitIndex);
            }
        }

        outputStream.write(buffer);
    }

    public static void writeMethodIndices(ByteArrayOutputStream outputStream, DexProfileEntry profileEntry) throws IOException {
        LinkedHashMap<Integer, Integer> filteredIndices = new LinkedHashMap<>();

        for (Map.Entry<Integer, Integer> entry : ((Map<Integer, Integer>) profileEntry.methods).entrySet()) {
            int methodIndex = entry.getKey();
            int flags = entry.getValue();
            if ((flags & 1) != 0) {
                filteredIndices.put(methodIndex, flags);
            }
        }

        int previousIndex = 0;
        Iterator<Integer> iterator = filteredIndices.keySet().iterator();

        while (iterator.hasNext()) {
            int currentIndex = iterator.next();
            ProfileIo.writeVarint(outputStream, currentIndex - previousIndex);
            ProfileIo.writeVarint(outputStream, 0);
            previousIndex = currentIndex;
        }

    }

    public static final void requireJsonEncoder(ValueEncoder encoder) {
        Preconditions3.requireNonNull(encoder, "<this>");
        if ((encoder instanceof JsonValueEncoder ? (JsonValueEncoder) encoder : null) == null) {
            throw new IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got "
                    + KotlinClasses.of(encoder.getClass()));
        }
    }

    public static final JsonValueDecoder asJsonDecoder(ValueDecoder decoder) {
        Preconditions3.requireNonNull(decoder, "<this>");
        JsonValueDecoder jsonDecoder;
        if (decoder instanceof JsonValueDecoder) {
            jsonDecoder = (JsonValueDecoder) decoder;
        } else {
            jsonDecoder = null;
        }
        if (jsonDecoder == null) {
            throw new IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got "
                    + KotlinClasses.of(decoder.getClass()));
        }
        return jsonDecoder;
    }

    public static String formatApplicationId(String applicationId) {
        if (applicationId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        return AppIdentifier.serialize(new AppIdentifier(applicationId, null));
    }

    public static byte[] buildProfileBytes(DexProfileEntry[] profileEntries, byte[] profileVersion) throws IOException {
        int capacity = 0;

        for (DexProfileEntry entry : profileEntries) {
            String dexKey = resolveDexKey(entry.apkName, profileVersion, entry.dexName);
            int keyBytes = dexKey.getBytes(StandardCharsets.UTF_8).length;
            int textSize = 4 + 4 + 4 + 4;
            int methodsBytes = entry.classSetSize * 2;
            int flagBytes = (entry.numMethodIds * 2 + 7 & ~7) / 8;
            capacity += textSize + keyBytes + methodsBytes + entry.hotMethodRegionSize + flagBytes;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(capacity);
        int previous;
        if (Arrays.equals(profileVersion, AppUtils2.VERSION_003)) {
            for (DexProfileEntry entry : profileEntries) {
                String dexKey = resolveDexKey(entry.apkName, profileVersion, entry.dexName);
                writeProfileKeyHeader(outputStream, entry, dexKey);
                writeMethodIndices(outputStream, entry);
                previous = 0;

                for (int methodId : entry.classes) {
                    ProfileIo.writeVarint(outputStream, methodId - previous);
                    previous = methodId;
                }

                writeFlagsBitSet(outputStream, entry);
            }
        } else {
            for (DexProfileEntry entry : profileEntries) {
                String dexKeyTexts = resolveDexKey(entry.apkName, profileVersion, entry.dexName);
                writeProfileKeyHeader(outputStream, entry, dexKeyTexts);
            }

            for (DexProfileEntry profileEntry : profileEntries) {
                writeMethodIndices(outputStream, profileEntry);
                previous = 0;
                for (int index : profileEntry.classes) {
                    ProfileIo.writeVarint(outputStream, index - previous);
                    previous = index;
                }

                writeFlagsBitSet(outputStream, profileEntry);
            }

        }
        if (outputStream.size() != capacity) {
            throw new IllegalStateException("The bytes saved do not match expectation. actual=" + outputStream.size() + " expected=" + capacity);
        } else {
            return outputStream.toByteArray();
        }
    }

    public static String resolveDexKey(String apkName, byte[] profileVersion, String dexName) {
        byte[] version005 = AppUtils2.VERSION_005;
        boolean isVersion005 = Arrays.equals(profileVersion, version005);
        byte[] version004 = AppUtils2.VERSION_004;
        String exclamation = "!";
        String separator;
        if (isVersion005 || Arrays.equals(profileVersion, version004)) {
            separator = ":";
        } else {
            separator = "!";
        }
        if (apkName.length() <= 0) {
            if ("!".equals(separator)) {
                return dexName.replace(":", "!");
            }
            if (":".equals(separator)) {
                return dexName.replace("!", ":");
            }
        } else {
            if (dexName.equals("classes.dex")) {
                return apkName;
            }
            if (!dexName.contains("!") && !dexName.contains(":")) {
                if (!dexName.endsWith(".apk")) {
                    return TextConcat.build(TextConcat.builder(apkName), Arrays.equals(profileVersion, version005) || Arrays.equals(profileVersion, version004) ? ":" : exclamation, dexName);
                }
            } else {
                if ("!".equals(separator)) {
                    return dexName.replace(":", "!");
                }
                if (":".equals(separator)) {
                    return dexName.replace("!", ":");
                }
            }
        }
        return dexName;
    }

    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                int pid = processId;
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    processId = pid;
                }
                String name = null;
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        String path = "/proc/" + pid + "/cmdline";
                        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(policy);
                        }
                        String line = reader.readLine();
                        Checks.checkNotNull(line);
                        name = line.trim();
                    } catch (IOException e) {
                        // the name stays unknown
                    } finally {
                        IoUtils.closeQuietly(reader);
                    }
                }
                processName = name;
            }
        }
        return processName;
    }

    public static Task getSignedInAccountFromIntent(Intent intent) {
        SignInLogger logger = SignInLog.logger;
        Status internalError = Status.RESULT_INTERNAL_ERROR;
        SignInResult result;
        if (intent == null) {
            result = new SignInResult(null, internalError);
        } else {
            Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount account = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (account == null) {
                result = new SignInResult(null, status != null ? status : internalError);
            } else {
                result = new SignInResult(account, Status.RESULT_SUCCESS);
            }
        }
        Status resultStatus = result.status;
        if (resultStatus.isSuccess()) {
            GoogleSignInAccount account = result.account;
            if (account != null) {
                return Tasks.forResult(account);
            }
        }
        return Tasks.forException(ApiExceptions.fromStatus(resultStatus));
    }

    public static void showRegionDisclaimer(FragmentActivity activity) {
        boolean isGb = false;
        if (!Prefs.getBoolean(activity, "has_s_app", false)) {
            NetworkConfigState state = NetworkConfig.instance;
            try {
                String lastCountryCode = Prefs.getLastCountryCode(activity);
                DebugLog.log("DebugAds", "lastCountryCode: " + lastCountryCode);
                if (lastCountryCode != null && !lastCountryCode.isEmpty()) {
                    isGb = lastCountryCode.equalsIgnoreCase("gb");
                } else {
                    DebugLog.log("DebugAds", "calling telephony manager");
                    String simCountryIso = ((TelephonyManager) activity.getSystemService("phone")).getSimCountryIso();
                    if (simCountryIso != null && !simCountryIso.isEmpty()) {
                        DebugLog.log("DebugAds", "telephone country code: ".concat(simCountryIso));
                        isGb = simCountryIso.equalsIgnoreCase("gb");
                    }
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                ErrorLog.logError(e, new StringBuilder("isGb check failed: "), "DebugAds");
            }
            if (!isGb) {
                Browser.openInBrowser(activity, "https://www.sen.com/live");
                return;
            }
        }
        Browser.openInApp(activity, "https://www.sen.com/live");
    }

    public static int[] readDeltaIndices(ByteArrayInputStream inputStream, int count) throws IOException {
        int[] indices = new int[count];
        int lastIndex = 0;
        for (int k = 0; k < count; k++) {
            lastIndex += (int) ProfileIo.readUnsigned(inputStream, 2);
            indices[k] = lastIndex;
        }
        return indices;
    }
}
