// The app's addresses and YouTube key. APP_DIR (holds slst.txt), CONTENT_DIR (holds jpg/ and txt/)
// and YOUTUBE_KEY are build settings: the pom hands them to the compiler from its properties.
#include <jni.h>

extern "C" JNIEXPORT jstring JNICALL
Java_in_alrora_Tamil_MainActivity_GetAppDIR(JNIEnv *env, jobject) {
    return env->NewStringUTF(APP_DIR);
}

extern "C" JNIEXPORT jstring JNICALL
Java_in_alrora_Tamil_MainActivity_GetContentDIR(JNIEnv *env, jobject) {
    return env->NewStringUTF(CONTENT_DIR);
}

extern "C" JNIEXPORT jstring JNICALL
Java_in_alrora_Tamil_MainActivity_GetYouTubeKey(JNIEnv *env, jobject) {
    return env->NewStringUTF(YOUTUBE_KEY);
}
