/*
 * Plain stand-in, written for this project, for the native FFmpeg libraries (libffmpeg,
 * libsfftranscoder) behind com.mellelio.sffmpegandroidtranscoder.Transcoder, which are not in the
 * tree. No filter, codec or mixing is run: a command line's output file becomes a copy of its
 * first input ("-i"), and progress is reported through Transcoder.onProgress: 100, then -100
 * (done), or -99 (failed) when the input can't be read or the output can't be written.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void report(JNIEnv *env, jobject thiz, int progress) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID onProgress = (*env)->GetStaticMethodID(env, cls, "onProgress", "(I)V");
    if (onProgress != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, onProgress, progress);
    }
}

static int copy_file(const char *from, const char *to) {
    FILE *in = fopen(from, "rb"), *out;
    char buffer[65536];
    size_t n;
    int ok = 1;
    if (in == NULL) {
        return 0;
    }
    out = fopen(to, "wb");
    if (out == NULL) {
        fclose(in);
        return 0;
    }
    while ((n = fread(buffer, 1, sizeof buffer, in)) > 0) {
        if (fwrite(buffer, 1, n, out) != n) {
            ok = 0;
            break;
        }
    }
    fclose(in);
    return fclose(out) == 0 && ok;
}

JNIEXPORT jint JNICALL Java_com_mellelio_sffmpegandroidtranscoder_Transcoder_cmd(JNIEnv *env, jobject thiz, jint argc, jobjectArray argv) {
    jstring input = NULL, output;
    const char *from, *to;
    int i, ok;
    if (argc < 4) {
        report(env, thiz, -99);
        return -1;
    }
    for (i = 1; i < argc - 1 && input == NULL; i++) {
        jstring arg = (jstring) (*env)->GetObjectArrayElement(env, argv, i);
        const char *s = (*env)->GetStringUTFChars(env, arg, NULL);
        if (strcmp(s, "-i") == 0) {
            input = (jstring) (*env)->GetObjectArrayElement(env, argv, i + 1);
        }
        (*env)->ReleaseStringUTFChars(env, arg, s);
    }
    output = (jstring) (*env)->GetObjectArrayElement(env, argv, argc - 1);
    if (input == NULL) {
        report(env, thiz, -99);
        return -1;
    }
    from = (*env)->GetStringUTFChars(env, input, NULL);
    to = (*env)->GetStringUTFChars(env, output, NULL);
    ok = copy_file(from, to);
    (*env)->ReleaseStringUTFChars(env, input, from);
    (*env)->ReleaseStringUTFChars(env, output, to);
    if (ok) {
        report(env, thiz, 100);
    }
    report(env, thiz, ok ? -100 : -99);
    return ok ? 0 : -1;
}
