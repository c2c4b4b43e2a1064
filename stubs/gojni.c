/* Stand-in for the native Jaltenix engine (encrypted messaging over Tor), which can't be had here.
 * Each void call and startJaltenix post a JSON event on the app bus; sent messages and
 * EnhancedMessage objects are kept in memory. No threads, files or sockets. */
#define _GNU_SOURCE
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef jstring S;
typedef jlong L;
#define A JNIEnv *e, jclass k
#define T JNIEnv *e, jobject t
#define J(r, n) JNIEXPORT r JNICALL Java_jaltenix_Jaltenix_##n
#define V(n, t, P, ...) J(void, n) P { ev(e, #n, t, ##__VA_ARGS__); }

typedef struct Q { struct Q *n; char *s; } Q;
static Q *q, **qt = &q;
static L running;

static char *dup(JNIEnv *e, S j) {
	const char *u = (*e)->GetStringUTFChars(e, j, 0);
	char *s = strdup(u);
	(*e)->ReleaseStringUTFChars(e, j, u);
	return s;
}

static void esc(FILE *f, const char *s) {
	fputc('"', f);
	for (; *s; s++)
		fprintf(f, *s == '"' || *s == '\\' ? "\\%c" : "%c", *s);
	fputc('"', f);
}

/* Posts {"EventType":n,"Data":[...]}, one argument per letter of t: s string, l long, b boolean. */
static void ev(JNIEnv *e, const char *n, const char *t, ...) {
	char *s, *d;
	size_t z;
	FILE *f = open_memstream(&s, &z);
	va_list v;
	va_start(v, t);
	fprintf(f, "{\"EventType\":\"%s\",\"Data\":[", n);
	for (const char *c = t; *c; c++) {
		if (c > t)
			fputc(',', f);
		if (*c == 's') {
			esc(f, d = dup(e, va_arg(v, S)));
			free(d);
		} else if (*c == 'l')
			fprintf(f, "%lld", (long long)va_arg(v, L));
		else
			fputs(va_arg(v, int) ? "true" : "false", f);
	}
	va_end(v);
	fputs("]}", f);
	fclose(f);
	Q *x = calloc(1, sizeof *x);
	x->s = s;
	*qt = x;
	qt = &x->n;
}

J(S, getAppBusEvent)(A) {
	Q *x = q;
	if (!x)
		return (*e)->NewStringUTF(e, "");
	if (!(q = x->n))
		qt = &q;
	S r = (*e)->NewStringUTF(e, x->s);
	free(x->s);
	free(x);
	return r;
}

J(void, _1init)(A) {} /* the stand-in needs no setup */

J(L, startJaltenix)(A, S a, S b) {
	ev(e, "startJaltenix", "ss", a, b);
	L r = running;
	running = 1;
	return r;
}

J(void, shutdownJaltenix)(A) {
	ev(e, "shutdownJaltenix", "");
	running = 0;
}

/* Messages: profile p, conversation c, text b, content hash h; the ID is the index. */
typedef struct { char *p, *b, h[9]; L c; } M;
static M *m;
static int nm;

J(void, sendMessage)(A, S a, L b, S c) {
	ev(e, "sendMessage", "sls", a, b, c);
	char *t = dup(e, c);
	unsigned h = 5381;
	for (unsigned char *u = (unsigned char *)t; *u; u++)
		h = h * 33 + *u;
	m = realloc(m, ++nm * sizeof *m);
	m[nm - 1] = (M){dup(e, a), t, "", b};
	snprintf(m[nm - 1].h, 9, "%08x", h);
}

static int is(int i, const char *p, L c) { return m[i].c == c && !strcmp(m[i].p, p); }

static void put(FILE *f, int i) {
	fprintf(f, "{\"ID\":%d,\"ContentHash\":\"%s\",\"Body\":", i, m[i].h);
	esc(f, m[i].b);
	fputc('}', f);
}

/* Closes f first: open_memstream sets *s only then. */
static S ret(JNIEnv *e, FILE *f, char **s, char *p) {
	fclose(f);
	free(p);
	S r = (*e)->NewStringUTF(e, *s);
	free(*s);
	return r;
}

#define OPEN char *p = dup(e, a), *s; size_t z; FILE *f = open_memstream(&s, &z)

J(S, getMessage)(A, S a, L b, L c) {
	OPEN;
	for (int i = 0; i < nm; i++)
		if (is(i, p, b) && !c--) {
			put(f, i);
			break;
		}
	return ret(e, f, &s, p);
}

J(S, getMessageByID)(A, S a, L b, L c) {
	OPEN;
	if (c >= 0 && c < nm && is(c, p, b))
		put(f, c);
	return ret(e, f, &s, p);
}

J(S, getMessagesByContentHash)(A, S a, L b, S c) {
	OPEN;
	char *h = dup(e, c);
	fputc('[', f);
	for (int i = 0, n = 0; i < nm; i++)
		if (is(i, p, b) && !strcmp(m[i].h, h)) {
			if (n++)
				fputc(',', f);
			put(f, i);
		}
	fputc(']', f);
	free(h);
	return ret(e, f, &s, p);
}

V(acceptConversation, "sl", (A, S a, L b), a, b)
V(archiveConversation, "sl", (A, S a, L b), a, b)
V(blockContact, "sl", (A, S a, L b), a, b)
V(changePassword, "ssss", (A, S a, S b, S c, S d), a, b, c, d)
V(checkDownloadStatus, "ss", (A, S a, S b), a, b)
V(createGroup, "sss", (A, S a, S b, S c), a, b, c)
V(createProfile, "ss", (A, S a, S b), a, b)
V(createServer, "ssb", (A, S a, S b, jboolean c), a, b, c)
V(deleteContact, "sl", (A, S a, L b), a, b)
V(deleteProfile, "ss", (A, S a, S b), a, b)
V(deleteServer, "ss", (A, S a, S b), a, b)
V(destroyServers, "", (A))
V(downloadFile, "slsss", (A, S a, L b, S c, S d, S f), a, b, c, d, f)
V(importBundle, "ss", (A, S a, S b), a, b)
V(launchServer, "s", (A, S a), a)
V(launchServers, "", (A))
V(loadProfiles, "s", (A, S a), a)
V(loadServers, "s", (A, S a), a)
V(reconnectJaltenixForeground, "", (A))
V(resetTor, "", (A))
V(sendAppEvent, "s", (A, S a), a)
V(sendInvitation, "sll", (A, S a, L b, L c), a, b, c)
V(sendProfileEvent, "ss", (A, S a, S b), a, b)
V(setConversationAttribute, "slss", (A, S a, L b, S c, S d), a, b, c, d)
V(setMessageAttribute, "slllss", (A, S a, L b, L c, L d, S f, S g), a, b, c, d, f, g)
V(setProfileAttribute, "sss", (A, S a, S b, S c), a, b, c)
V(setServerAttribute, "sss", (A, S a, S b, S c), a, b, c)
V(shareFile, "sls", (A, S a, L b, S c), a, b, c)
V(stopServer, "s", (A, S a), a)
V(stopServers, "", (A))
V(verifyOrResumeDownload, "sls", (A, S a, L b, S c), a, b, c)

/* EnhancedMessage objects: refnum is the index in this table. */
typedef struct { L id; char *img; } O;
static O *o;
static int no;
#define EM(r, n) JNIEXPORT r JNICALL Java_jaltenix_EnhancedMessage_##n

static O *obj(T) {
	return o + (*e)->GetIntField(e, t, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, t), "refnum", "I"));
}

EM(jint, _1_1New)(A) {
	o = realloc(o, ++no * sizeof *o);
	o[no - 1] = (O){0, strdup("")};
	return no - 1;
}

EM(L, getID)(T) { return obj(e, t)->id; }
EM(void, setID)(T, L v) { obj(e, t)->id = v; }
EM(S, getContactImage)(T) { return (*e)->NewStringUTF(e, obj(e, t)->img); }

EM(void, setContactImage)(T, S v) {
	O *x = obj(e, t);
	free(x->img);
	x->img = dup(e, v);
}
