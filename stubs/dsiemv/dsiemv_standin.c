/*
 * Stand-in for the native card library libdsiEMVAndroid.so (and the EMV card reader behind it)
 * that com.torvizo.android.dsiEMVAndroid loads with System.loadLibrary("dsiEMVAndroid").
 * It implements the library's native methods so the project's code runs end to end without a
 * reader or a card processor: each request is answered at once from its own fields, in the
 * DSI XML form (TStream in, RStream out) that dsiEMVAndroid and the server read.
 *
 * - A request with an amount (<Purchase>) is approved, with an auth code made from its invoice,
 *   ref no and amount; an amount ending in ".13" is declined by this stand-in's own rule.
 * - A request without an amount (admin commands, keepalive) succeeds; one with no <TranCode>
 *   is answered with an error.
 * - GetAndroidDevicesInfo reports one reader; line items are kept in memory.
 * Built by the Maven build (gcc, into target/native); found through -Djava.library.path.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_LINE_ITEMS 256

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char device_id[128] = "VP3300-STANDIN";
static char *line_items[MAX_LINE_ITEMS];
static int line_item_count = 0;

/* Text of the first <tag>...</tag> in xml, copied into out (empty when absent). */
static void tag_value(const char *xml, const char *tag, char *out, size_t size) {
    char open[64], close[64];
    snprintf(open, sizeof open, "<%s>", tag);
    snprintf(close, sizeof close, "</%s>", tag);
    out[0] = '\0';
    const char *start = strstr(xml, open);
    if (start == NULL) return;
    start += strlen(open);
    const char *end = strstr(start, close);
    if (end == NULL) return;
    size_t len = (size_t) (end - start);
    if (len >= size) len = size - 1;
    memcpy(out, start, len);
    out[len] = '\0';
}

static const char *chars_of(JNIEnv *env, jstring s) {
    return s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
}

static void release(JNIEnv *env, jstring s, const char *chars) {
    if (s != NULL && chars != NULL) (*env)->ReleaseStringUTFChars(env, s, chars);
}

/* Six-digit auth code from the transaction's own fields (FNV-1a). */
static unsigned long auth_code(const char *invoice, const char *ref, const char *amount) {
    unsigned long h = 2166136261UL;
    const char *parts[3] = {invoice, ref, amount};
    for (int i = 0; i < 3; i++)
        for (const char *p = parts[i]; *p; p++) h = (h ^ (unsigned char) *p) * 16777619UL;
    return h % 1000000UL;
}

/* The reply to one request; collect is set for CollectCardData. */
static jstring answer(JNIEnv *env, const char *request, int collect) {
    char tran[64], seq[64], trace[128], merchant[64], invoice[64], ref[64], purchase[32], reply[4096];
    tag_value(request, "TranCode", tran, sizeof tran);
    tag_value(request, "SequenceNo", seq, sizeof seq);
    tag_value(request, "UserTrace", trace, sizeof trace);
    tag_value(request, "MerchantID", merchant, sizeof merchant);
    tag_value(request, "InvoiceNo", invoice, sizeof invoice);
    tag_value(request, "RefNo", ref, sizeof ref);
    tag_value(request, "Purchase", purchase, sizeof purchase);
    if (ref[0] == '\0') snprintf(ref, sizeof ref, "%s", invoice);
    if (tran[0] == '\0' && !collect) {
        snprintf(reply, sizeof reply,
                 "<?xml version=\"1.0\"?>\r\n<RStream>\r\n\t<CmdResponse>\r\n\t\t<ResponseOrigin>Client</ResponseOrigin>\r\n"
                 "\t\t<DSIXReturnCode>004001</DSIXReturnCode>\r\n\t\t<CmdStatus>Error</CmdStatus>\r\n"
                 "\t\t<TextResponse>INVALID REQUEST - No TranCode</TextResponse>\r\n\t\t<SequenceNo>%s</SequenceNo>\r\n"
                 "\t\t<UserTrace>%s</UserTrace>\r\n\t</CmdResponse>\r\n</RStream>\r\n", seq, trace);
        return (*env)->NewStringUTF(env, reply);
    }
    if (purchase[0] == '\0' || collect) {
        snprintf(reply, sizeof reply,
                 "<?xml version=\"1.0\"?>\r\n<RStream>\r\n\t<CmdResponse>\r\n\t\t<ResponseOrigin>Client</ResponseOrigin>\r\n"
                 "\t\t<DSIXReturnCode>000000</DSIXReturnCode>\r\n\t\t<CmdStatus>Success</CmdStatus>\r\n"
                 "\t\t<TextResponse>%s</TextResponse>\r\n\t\t<SequenceNo>%s</SequenceNo>\r\n\t\t<UserTrace>%s</UserTrace>\r\n"
                 "\t</CmdResponse>\r\n\t<TranResponse>\r\n\t\t<TranCode>%s</TranCode>\r\n\t\t<SecureDevice>%s</SecureDevice>\r\n"
                 "%s\t</TranResponse>\r\n</RStream>\r\n",
                 collect ? "Card Data Collected" : "SUCCESS", seq, trace, collect ? "CollectCardData" : tran, device_id,
                 collect ? "\t\t<AcctNo>XXXXXXXXXXXX1111</AcctNo>\r\n\t\t<CardType>VISA</CardType>\r\n" : "");
        return (*env)->NewStringUTF(env, reply);
    }
    size_t plen = strlen(purchase);
    int declined = plen >= 3 && strcmp(purchase + plen - 3, ".13") == 0;
    char auth[16] = "";
    if (!declined) snprintf(auth, sizeof auth, "%06lu", auth_code(invoice, ref, purchase));
    snprintf(reply, sizeof reply,
             "<?xml version=\"1.0\"?>\r\n<RStream>\r\n\t<CmdResponse>\r\n\t\t<ResponseOrigin>Processor</ResponseOrigin>\r\n"
             "\t\t<DSIXReturnCode>000000</DSIXReturnCode>\r\n\t\t<CmdStatus>%s</CmdStatus>\r\n"
             "\t\t<TextResponse>%s</TextResponse>\r\n\t\t<SequenceNo>%s</SequenceNo>\r\n\t\t<UserTrace>%s</UserTrace>\r\n"
             "\t</CmdResponse>\r\n\t<TranResponse>\r\n\t\t<MerchantID>%s</MerchantID>\r\n\t\t<AcctNo>XXXXXXXXXXXX1111</AcctNo>\r\n"
             "\t\t<CardType>VISA</CardType>\r\n\t\t<TranCode>%s</TranCode>\r\n\t\t<AuthCode>%s</AuthCode>\r\n"
             "\t\t<CaptureStatus>%s</CaptureStatus>\r\n\t\t<RefNo>%s</RefNo>\r\n\t\t<InvoiceNo>%s</InvoiceNo>\r\n"
             "\t\t<Amount>\r\n\t\t\t<Purchase>%s</Purchase>\r\n\t\t\t<Authorize>%s</Authorize>\r\n\t\t</Amount>\r\n"
             "\t\t<EntryMethod>CHIP</EntryMethod>\r\n\t</TranResponse>\r\n</RStream>\r\n",
             declined ? "Declined" : "Approved", declined ? "DECLINED" : "APPROVED", seq, trace, merchant, tran, auth,
             declined ? "" : "Captured", ref, invoice, purchase, declined ? "0.00" : purchase);
    return (*env)->NewStringUTF(env, reply);
}

JNIEXPORT jstring JNICALL Java_com_torvizo_android_dsiEMVAndroid_ProcessAndroidTransaction(JNIEnv *env, jobject self, jstring request) {
    const char *req = chars_of(env, request);
    pthread_mutex_lock(&lock);
    jstring out = answer(env, req == NULL ? "" : req, 0);
    pthread_mutex_unlock(&lock);
    release(env, request, req);
    return out;
}

JNIEXPORT jstring JNICALL Java_com_torvizo_android_dsiEMVAndroid_CollectCardDataAndroid(JNIEnv *env, jobject self, jstring request) {
    const char *req = chars_of(env, request);
    pthread_mutex_lock(&lock);
    jstring out = answer(env, req == NULL ? "" : req, 1);
    pthread_mutex_unlock(&lock);
    release(env, request, req);
    return out;
}

/* Requests are answered at once, so there is never one in flight to cancel. */
JNIEXPORT void JNICALL Java_com_torvizo_android_dsiEMVAndroid_CancelAndroidTransaction(JNIEnv *env, jobject self) {
}

JNIEXPORT jstring JNICALL Java_com_torvizo_android_dsiEMVAndroid_GetAndroidDevicesInfo(JNIEnv *env, jobject self) {
    char info[512];
    pthread_mutex_lock(&lock);
    snprintf(info, sizeof info,
             "<Devices>\r\n\t<Count>1</Count>\r\n\t<Device>\r\n\t\t<SecureDevice>EMV_VP3300_TORVIZO</SecureDevice>\r\n"
             "\t\t<DeviceID>%s</DeviceID>\r\n\t\t<Status>Connected</Status>\r\n\t</Device>\r\n</Devices>\r\n", device_id);
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, info);
}

JNIEXPORT jobject JNICALL Java_com_torvizo_android_dsiEMVAndroid_GetPSCSParameterValues(JNIEnv *env, jobject self) {
    jclass mapClass = (*env)->FindClass(env, "java/util/HashMap");
    jmethodID init = (*env)->GetMethodID(env, mapClass, "<init>", "()V");
    jmethodID put = (*env)->GetMethodID(env, mapClass, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jobject map = (*env)->NewObject(env, mapClass, init);
    char count[16];
    pthread_mutex_lock(&lock);
    snprintf(count, sizeof count, "%d", line_item_count);
    jstring id = (*env)->NewStringUTF(env, device_id);
    pthread_mutex_unlock(&lock);
    (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, "DeviceID"), id);
    (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, "SecureDevice"), (*env)->NewStringUTF(env, "EMV_VP3300_TORVIZO"));
    (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, "LineItems"), (*env)->NewStringUTF(env, count));
    return map;
}

JNIEXPORT void JNICALL Java_com_torvizo_android_dsiEMVAndroid_SetDeviceIdAndroid(JNIEnv *env, jobject self, jstring deviceId) {
    const char *id = chars_of(env, deviceId);
    if (id == NULL) return;
    pthread_mutex_lock(&lock);
    snprintf(device_id, sizeof device_id, "%s", id);
    pthread_mutex_unlock(&lock);
    release(env, deviceId, id);
}

/* The stand-in writes no log files, so none is active. */
JNIEXPORT jstring JNICALL Java_com_torvizo_android_dsiEMVAndroid_GetActiveLogFileName(JNIEnv *env, jobject self) {
    return NULL;
}

static void clear_items(void) {
    for (int i = 0; i < line_item_count; i++) free(line_items[i]);
    line_item_count = 0;
}

JNIEXPORT void JNICALL Java_com_torvizo_android_dsiEMVAndroid_DisconnectAndroid(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    clear_items();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_torvizo_android_dsiEMVAndroid_AddLineItemAndroid(JNIEnv *env, jobject self, jstring item, jstring tranum) {
    const char *text = chars_of(env, item);
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&lock);
    if (text != NULL && text[0] != '\0' && line_item_count < MAX_LINE_ITEMS) {
        line_items[line_item_count++] = strdup(text);
        ok = JNI_TRUE;
    }
    pthread_mutex_unlock(&lock);
    release(env, item, text);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_torvizo_android_dsiEMVAndroid_RemoveLineItemAndroid(JNIEnv *env, jobject self, jstring item, jstring tranum) {
    const char *text = chars_of(env, item);
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&lock);
    for (int i = 0; text != NULL && i < line_item_count; i++) {
        if (strcmp(line_items[i], text) == 0) {
            free(line_items[i]);
            memmove(&line_items[i], &line_items[i + 1], (size_t) (line_item_count - i - 1) * sizeof(char *));
            line_item_count--;
            ok = JNI_TRUE;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    release(env, item, text);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_torvizo_android_dsiEMVAndroid_ClearLineItemsAndroid(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    clear_items();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

/* Line items reach the stand-in's display at once, so there is nothing to wait for. */
JNIEXPORT jboolean JNICALL Java_com_torvizo_android_dsiEMVAndroid_WaitForLineItemsAndroid(JNIEnv *env, jobject self, jstring tranum) {
    return JNI_TRUE;
}
