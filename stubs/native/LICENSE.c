/*
 * Stand-in for the app's native licence library "LICENSE", which no registry serves. It ALWAYS
 * REFUSES to make a licence: both licence makers answer false (no licence made), so an installed
 * package's unpacked files are removed again by SoftPackageInstaller. HomePageActivity also loads
 * this library when its class loads; it calls none of its functions.
 */
#include <jni.h>

/* com.mibevik.expedition.ndk.MakeLicense.autoMakeLicense(String, String): always refuses. */
JNIEXPORT jboolean JNICALL Java_com_mibevik_expedition_ndk_MakeLicense_autoMakeLicense(
		JNIEnv *env, jobject self, jstring packagePath, jstring licensePath) {
	(void) env;
	(void) self;
	(void) packagePath;
	(void) licensePath;
	return JNI_FALSE;
}

/* com.mibevik.expedition.ndk.EasyDiagMakeLicense.autoMakeLicense(String, String): always refuses. */
JNIEXPORT jboolean JNICALL Java_com_mibevik_expedition_ndk_EasyDiagMakeLicense_autoMakeLicense(
		JNIEnv *env, jobject self, jstring packagePath, jstring licensePath) {
	(void) env;
	(void) self;
	(void) packagePath;
	(void) licensePath;
	return JNI_FALSE;
}
