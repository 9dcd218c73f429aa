/*
 * libpocketfood: XposedDetector's native check for the Xposed framework (and its LSPosed/EdXposed heirs).
 * Xposed loads its bridge into every app process: its class is then found, its jar or libraries are
 * mapped into memory (/proc/self/maps), and its files lie on the system partition.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static const char *const mapped[] = {"XposedBridge", "libxposed", "liblspd", "libriru_edxp", "libsandhook"};
static const char *const files[] = {"/system/framework/XposedBridge.jar", "/system/lib/libxposed_art.so",
                                    "/system/lib64/libxposed_art.so", "/system/xposed.prop"};

static int in_maps(void) {
    FILE *maps = fopen("/proc/self/maps", "r");
    char line[1024];
    int found = 0;
    if (maps == NULL) return 0;
    while (!found && fgets(line, sizeof line, maps) != NULL) {
        for (size_t i = 0; i < sizeof mapped / sizeof *mapped; i++) {
            if (strstr(line, mapped[i]) != NULL) found = 1;
        }
    }
    fclose(maps);
    return found;
}

/* 2 when Xposed is found, 0 when not. */
JNIEXPORT jint JNICALL Java_com_selnonex_pocketfood_utils_XposedDetector_getXposedStat(JNIEnv *env, jobject self) {
    jclass bridge = (*env)->FindClass(env, "de/robv/android/xposed/XposedBridge");
    if (bridge != NULL) {
        (*env)->DeleteLocalRef(env, bridge);
        return 2;
    }
    (*env)->ExceptionClear(env);
    for (size_t i = 0; i < sizeof files / sizeof *files; i++) {
        if (access(files[i], F_OK) == 0) return 2;
    }
    return in_maps() ? 2 : 0;
}
