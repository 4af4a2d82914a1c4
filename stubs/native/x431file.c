/*
 * Stand-in for the app's native file library "x431file", which no registry serves.
 * MainActivity loads it when its class loads; the Java code in this build calls none of its
 * functions, so the stand-in only answers the load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	(void) vm;
	(void) reserved;
	return JNI_VERSION_1_6;
}
