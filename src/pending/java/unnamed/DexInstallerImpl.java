/*
 * Installs code and native libraries into a running class loader by reaching its private pathList
 * through reflection, with kind choosing the strategy objects for each step. installLibraryPath
 * appends the parent directories of the given native files to nativeLibraryDirectories, then
 * builds path elements for them through a FieldMerger and reports every collected IOException
 * together. installDex hands dex work to InstallerFactory.installWithFallback with a pair of
 * helpers. compareVersions turns installed and target versions into a three-way decision. Both
 * reflective list updates lock on AppPreferences.class, so concurrent installs serialize their
 * read-modify-write.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.play.core.splitinstall.internal.zzbh;
import com.google.android.play.core.splitinstall.internal.zzbl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DexInstallerImpl implements FileOverwritePolicy, FileProcessor, ClassLoaderPatcher, FieldMerger, RemoteVersionProvider, ModuleLoader {
    /**
     * Kind 3 picks the alternate helpers in installDex and installLibraryPath; every other value
     * takes the default branch.
     */
    public final int kind;

    public DexInstallerImpl(int i) {
        this.kind = i;
    }

    /**
     * True only on the main looper's thread; a thread without a looper gets false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void addNativeLibraryDirectories(ClassLoader classLoader, HashSet hashSet, FieldMerger fieldMerger) {
        // An empty file set leaves the class loader untouched.
        if (!hashSet.isEmpty()) {
            HashSet hashSet2 = new HashSet();
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                hashSet2.add(((File) it.next()).getParentFile());
            }
            // A reflection failure reading pathList is rethrown as zzbl, with the field name,
            // loader class and expected type in the message.
            Field findField = ReflectionHelper.findField(classLoader, "pathList");
            Object pathList;
            try {
                pathList = Object.class.cast(findField.get(classLoader));
            } catch (Exception e) {
                String name = findField.getName();
                String name2 = classLoader.getClass().getName();
                String name3 = Object.class.getName();
                StringBuilder message = ViewAndStringUtils.buildMessage("Failed to get value of field ", name, " of type ", name2, " on object of type ");
                message.append(name3);
                throw new zzbl(message.toString(), e);
            }
            Field findField2 = ReflectionHelper.findField(pathList, "nativeLibraryDirectories");
            FieldAccessor fieldAccessor = new FieldAccessor(pathList, findField2, List.class);
            synchronized (AppPreferences.class) {
                Collection collection = (Collection) fieldAccessor.get();
                ArrayList arrayList = new ArrayList(collection);
                // Directories already listed are removed from the new set, so only unseen ones are
                // appended and later turned into path elements; repeating a call adds nothing
                // twice.
                hashSet2.removeAll(arrayList);
                arrayList.addAll(hashSet2);
                fieldAccessor.set(arrayList);
            }
            ArrayList arrayList2 = new ArrayList();
            // The merger collects IOExceptions in arrayList2 instead of throwing, so all failures
            // are reported together.
            Object[] combine = fieldMerger.combine(pathList, new ArrayList(hashSet2), arrayList2);
            int i2 = 0;
            if (!arrayList2.isEmpty()) {
                zzbh zzbhVar = new zzbh("Error in makePathElements");
                int size = arrayList2.size();
                while (i2 < size) {
                    IOException iOException = (IOException) arrayList2.get(i2);
                    try {
                        // addSuppressed is called reflectively and its own failures are ignored,
                        // so the thrown error carries as many causes as could be attached.
                        Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(zzbhVar, iOException);
                    } catch (Exception unused) {
                    }
                    i2++;
                }
                throw zzbhVar;
            }
            // New elements are written only when no directory failed; on error
            // nativeLibraryDirectories has already been extended but the path elements are left as
            // they were.
            synchronized (AppPreferences.class) {
                ReflectionHelper.accessField("nativeLibraryPathElements", Object.class, pathList).setValues(Arrays.asList(combine));
            }
        }
    }

    @Override
    public boolean installDex(final ClassLoader classLoader, final File file, final File file2, final boolean z) {
        // Both branches pass a fresh DexInstallerImpl(2); kind 3 uses the tag "zip" with
        // DexInstallerImpl(1), and every other kind uses "path" with InstallerFactory(5).
        switch (this.kind) {
            case 3:
                return InstallerFactory.installWithFallback(classLoader, file, file2, z, new DexInstallerImpl(2), "zip", new DexInstallerImpl(1));
            default:
                return InstallerFactory.installWithFallback(classLoader, file, file2, z, new DexInstallerImpl(2), "path", new InstallerFactory(5));
        }
    }

    @Override
    public int loadModuleVersion(Context context, String mModuleName, boolean mIsDebugAvailable) {
        return ModuleVersionHelper.readVersion(context, mModuleName, mIsDebugAvailable);
    }

    @Override
    public void installLibraryPath(ClassLoader classLoader, HashSet hashSet) {
        // Kind 3 builds elements through InstallerFactory(3); other kinds use DexInstallerImpl(4),
        // whose combine calls the one-argument makePathElements.
        switch (this.kind) {
            case 3:
                addNativeLibraryDirectories(classLoader, hashSet, new InstallerFactory(3));
                return;
            default:
                addNativeLibraryDirectories(classLoader, hashSet, new DexInstallerImpl(4));
                return;
        }
    }

    @Override
    public int getInstalledVersion(Context context, String mModuleName) {
        return ModuleVersionHelper.readInstalledVersion(context, mModuleName);
    }

    @Override
    public Object[] combine(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        return (Object[]) ReflectionHelper.invokeMethod(obj, "makePathElements", Object[].class, List.class, arrayList);
    }

    @Override
    public boolean shouldOverwrite(Object obj, File file, File file2) {
        Class<?> cls = obj.getClass();
        Method findMethod = ReflectionHelper.findMethod(cls, "optimizedPathFor", File.class, File.class);
        Object result;
        try {
            result = String.class.cast(findMethod.invoke(null, file, file2));
        } catch (Exception e) {
            throw new zzbl(MessageFormatter.withClassName(cls, "Failed to invoke static method optimizedPathFor on type "), e);
        }
        String str = (String) result;
        File file3 = new File(str);
        return file3.exists();
    }

    @Override
    public Object[] process(Object obj, ArrayList arrayList, File file, ArrayList arrayList2) {
        return (Object[]) ReflectionHelper.invokeWithTwoArgs(obj, "makePathElements", List.class, arrayList, file, List.class, arrayList2);
    }

    @Override
    public LoadResult compareVersions(Context context, String mModuleName, RemoteVersionProvider mDebugName) {
        LoadResult result = new LoadResult();
        int installedVersion = mDebugName.getInstalledVersion(context, mModuleName);
        result.installedVersion = installedVersion;
        int i = 1;
        if (installedVersion != 0) {
            int loadModuleVersion = mDebugName.loadModuleVersion(context, mModuleName, false);
            result.targetVersion = loadModuleVersion;
            if (result.installedVersion >= loadModuleVersion) {
                i = -1;
            }
        } else {
            int loadModuleVersion2 = mDebugName.loadModuleVersion(context, mModuleName, true);
            result.targetVersion = loadModuleVersion2;
            if (loadModuleVersion2 == 0) {
                i = 0;
            } else if (loadModuleVersion2 < 0) {
                i = -1;
            }
        }
        result.decision = i;
        return result;
    }
}
