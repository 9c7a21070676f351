/*
 * Stand-in for the app's missing native library "vikcrypto" (loaded by elvetec.Crypto.Crypto).
 * Own code, written from the Java callers:
 *  - StrEncrypt: a one-way digest (two FNV-1a 64-bit passes with different seeds), written as hex.
 *  - StrReversibleEncrypt: a deterministic reversible encoding (each byte xor a fixed key), written as hex.
 *  - FileDecrypt: no encrypted file ships with this project; nothing is decrypted, it returns null.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <stdint.h>

static const char HEX[] = "0123456789abcdef";

static uint64_t fnv(const unsigned char *s, size_t n, uint64_t h)
{
	for (size_t i = 0; i < n; i++) {
		h ^= s[i];
		h *= 1099511628211ULL;
	}
	return h;
}

static void put64(char *out, uint64_t v)
{
	for (int i = 15; i >= 0; i--) {
		out[i] = HEX[v & 15];
		v >>= 4;
	}
}

JNIEXPORT jstring JNICALL Java_elvetec_Crypto_Crypto_StrEncrypt(JNIEnv *env, jclass cls, jstring src)
{
	if (src == NULL)
		return NULL;
	const char *s = (*env)->GetStringUTFChars(env, src, NULL);
	size_t n = strlen(s);
	char out[33];
	put64(out, fnv((const unsigned char *) s, n, 14695981039346656037ULL));
	put64(out + 16, fnv((const unsigned char *) s, n, 0x5a17c3e1b2d4f609ULL));
	out[32] = 0;
	(*env)->ReleaseStringUTFChars(env, src, s);
	return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_elvetec_Crypto_Crypto_StrReversibleEncrypt(JNIEnv *env, jclass cls, jstring src)
{
	static const unsigned char key[] = { 0x5d, 0x3a, 0x91, 0x2c, 0xe7, 0x48, 0x16, 0xb3 };
	if (src == NULL)
		return NULL;
	const char *s = (*env)->GetStringUTFChars(env, src, NULL);
	size_t n = strlen(s);
	char *out = malloc(n * 2 + 1);
	for (size_t i = 0; i < n; i++) {
		unsigned char c = ((unsigned char) s[i]) ^ key[i % sizeof key];
		out[i * 2] = HEX[c >> 4];
		out[i * 2 + 1] = HEX[c & 15];
	}
	out[n * 2] = 0;
	(*env)->ReleaseStringUTFChars(env, src, s);
	jstring r = (*env)->NewStringUTF(env, out);
	free(out);
	return r;
}

JNIEXPORT jstring JNICALL Java_elvetec_Crypto_Crypto_FileDecrypt(JNIEnv *env, jclass cls, jstring fname)
{
	return NULL;
}
