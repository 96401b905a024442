/*
 * Stand-in for libmlclayer, the native library behind com.evdarix.foundation.CLayer (not in the repository; the
 * real one decrypts encrypted products). Its single driver reads a product's files as they are, without
 * decryption: a handle is a file descriptor; mlu_driver_fcntl_getsize takes the handle as its second argument.
 * The token is app and usr folded into 16 bytes. Built by app/pom.xml with gcc.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <sys/stat.h>
#include <unistd.h>

#define PLAIN_DRIVER 1

JNIEXPORT jlong JNICALL Java_com_evdarix_foundation_CLayer_mlu_1get_1or_1create_1driver(
        JNIEnv *env, jclass cls, jstring keyPath, jbyteArray app, jbyteArray usr) {
    return PLAIN_DRIVER;
}

JNIEXPORT void JNICALL Java_com_evdarix_foundation_CLayer_mlu_1purge_1drivers_1cache(JNIEnv *env, jclass cls) {
    /* the plain driver holds nothing */
}

JNIEXPORT jlong JNICALL Java_com_evdarix_foundation_CLayer_mlu_1driver_1open(
        JNIEnv *env, jclass cls, jlong driver, jstring path) {
    const char *cpath = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(cpath, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, path, cpath);
    return fd;
}

JNIEXPORT void JNICALL Java_com_evdarix_foundation_CLayer_mlu_1driver_1close(
        JNIEnv *env, jclass cls, jlong driver, jlong handle) {
    if (handle >= 0)
        close((int) handle);
}

JNIEXPORT jlong JNICALL Java_com_evdarix_foundation_CLayer_mlu_1driver_1fcntl_1getsize(
        JNIEnv *env, jclass cls, jlong driver, jlong handle) {
    struct stat st;
    return fstat((int) handle, &st) == 0 ? (jlong) st.st_size : -1;
}

/* Copies what was read (or -1 on error) into the Java buffer. */
static jlong copy_read(JNIEnv *env, jbyteArray buffer, jlong count, jlong position, int positioned, int fd) {
    jsize length = (*env)->GetArrayLength(env, buffer);
    if (count > length)
        count = length;
    if (count <= 0)
        return 0;
    char *bytes = malloc((size_t) count);
    if (bytes == NULL)
        return -1;
    ssize_t n = positioned ? pread(fd, bytes, (size_t) count, (off_t) position) : read(fd, bytes, (size_t) count);
    if (n > 0)
        (*env)->SetByteArrayRegion(env, buffer, 0, (jsize) n, (const jbyte *) bytes);
    free(bytes);
    return n;
}

JNIEXPORT jlong JNICALL Java_com_evdarix_foundation_CLayer_mlu_1driver_1read(
        JNIEnv *env, jclass cls, jlong driver, jlong handle, jbyteArray buffer, jlong count) {
    return copy_read(env, buffer, count, 0, 0, (int) handle);
}

JNIEXPORT jlong JNICALL Java_com_evdarix_foundation_CLayer_mlu_1driver_1pread(
        JNIEnv *env, jclass cls, jlong driver, jlong handle, jbyteArray buffer, jlong position, jlong count) {
    return copy_read(env, buffer, count, position, 1, (int) handle);
}

JNIEXPORT void JNICALL Java_com_evdarix_foundation_CLayer_mlu_1get_1token(
        JNIEnv *env, jclass cls, jbyteArray token, jbyteArray app, jbyteArray usr) {
    jbyte folded[16] = {0};
    jbyteArray parts[2] = {app, usr};
    for (int p = 0; p < 2; p++) {
        if (parts[p] == NULL)
            continue;
        jsize length = (*env)->GetArrayLength(env, parts[p]);
        jbyte *bytes = (*env)->GetByteArrayElements(env, parts[p], NULL);
        for (jsize i = 0; i < length; i++)
            folded[(i + p * 8) % 16] ^= bytes[i];
        (*env)->ReleaseByteArrayElements(env, parts[p], bytes, JNI_ABORT);
    }
    jsize size = (*env)->GetArrayLength(env, token);
    (*env)->SetByteArrayRegion(env, token, 0, size < 16 ? size : 16, folded);
}
