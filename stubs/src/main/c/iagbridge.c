/*
 * Stand-in for the missing native libraries iagmiscj, iagaeij, iagajava and iaglibrj.
 *
 * The same code is built under the four names. When the JVM loads one of them, JNI_OnLoad asks
 * the Java class stubs.NativeBindings which natives that library holds and which static Java
 * method does the work of each, and binds every one of them with RegisterNatives to a libffi
 * closure. The closure calls that static method with the wrapper object first and the native's
 * own arguments; an exception it throws stays pending and reaches the caller as from a native.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <ffi.h>
#include <dlfcn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    jclass target;          /* class of the static Java method */
    jmethodID method;       /* the static Java method */
    char *params;           /* one letter for each parameter of the native: Z B C S I J F D L */
    char ret;               /* the same for its return type, V for void */
    ffi_cif cif;
    ffi_type **types;
} Binding;

static ffi_type *ffiType(char c)
{
    switch (c) {
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default:  return &ffi_type_pointer;
    }
}

/* Reduces a JNI descriptor to one letter a parameter (arrays and objects become L). */
static void parseDescriptor(const char *desc, Binding *b)
{
    const char *p = desc + 1;
    int n = 0;
    b->params = malloc(strlen(desc) + 1);
    while (*p != ')') {
        char c = *p;
        while (*p == '[') { p++; c = 'L'; }
        if (*p == 'L') { p = strchr(p, ';'); c = 'L'; }
        b->params[n++] = c;
        p++;
    }
    b->params[n] = 0;
    b->ret = p[1] == '[' ? 'L' : p[1];
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data)
{
    Binding *b = data;
    JNIEnv *env = *(JNIEnv **) args[0];
    int n = strlen(b->params), i;
    jvalue v[n + 1];
    (void) cif;
    v[0].l = *(jobject *) args[1];
    for (i = 0; i < n; i++) {
        void *a = args[i + 2];
        switch (b->params[i]) {
        case 'Z': v[i + 1].z = *(jboolean *) a; break;
        case 'B': v[i + 1].b = *(jbyte *) a; break;
        case 'C': v[i + 1].c = *(jchar *) a; break;
        case 'S': v[i + 1].s = *(jshort *) a; break;
        case 'I': v[i + 1].i = *(jint *) a; break;
        case 'J': v[i + 1].j = *(jlong *) a; break;
        case 'F': v[i + 1].f = *(jfloat *) a; break;
        case 'D': v[i + 1].d = *(jdouble *) a; break;
        default:  v[i + 1].l = *(jobject *) a; break;
        }
    }
    switch (b->ret) {
    case 'V': (*env)->CallStaticVoidMethodA(env, b->target, b->method, v); break;
    case 'Z': *(ffi_arg *) ret = (*env)->CallStaticBooleanMethodA(env, b->target, b->method, v); break;
    case 'B': *(ffi_sarg *) ret = (*env)->CallStaticByteMethodA(env, b->target, b->method, v); break;
    case 'C': *(ffi_arg *) ret = (*env)->CallStaticCharMethodA(env, b->target, b->method, v); break;
    case 'S': *(ffi_sarg *) ret = (*env)->CallStaticShortMethodA(env, b->target, b->method, v); break;
    case 'I': *(ffi_sarg *) ret = (*env)->CallStaticIntMethodA(env, b->target, b->method, v); break;
    case 'J': *(jlong *) ret = (*env)->CallStaticLongMethodA(env, b->target, b->method, v); break;
    case 'F': *(jfloat *) ret = (*env)->CallStaticFloatMethodA(env, b->target, b->method, v); break;
    case 'D': *(jdouble *) ret = (*env)->CallStaticDoubleMethodA(env, b->target, b->method, v); break;
    default:  *(jobject *) ret = (*env)->CallStaticObjectMethodA(env, b->target, b->method, v); break;
    }
}

/* Binds one native; entry holds {declaring class, name, descriptor, Method, Method's class}. */
static void bind(JNIEnv *env, jobjectArray entry)
{
    jclass declaring = (*env)->GetObjectArrayElement(env, entry, 0);
    jstring name = (*env)->GetObjectArrayElement(env, entry, 1);
    jstring desc = (*env)->GetObjectArrayElement(env, entry, 2);
    jobject method = (*env)->GetObjectArrayElement(env, entry, 3);
    jclass target = (*env)->GetObjectArrayElement(env, entry, 4);
    const char *cname = (*env)->GetStringUTFChars(env, name, NULL);
    const char *cdesc = (*env)->GetStringUTFChars(env, desc, NULL);
    Binding *b = calloc(1, sizeof(Binding));
    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    int n, i;
    JNINativeMethod m;

    parseDescriptor(cdesc, b);
    n = strlen(b->params);
    b->target = (*env)->NewGlobalRef(env, target);
    b->method = (*env)->FromReflectedMethod(env, method);
    b->types = calloc(n + 2, sizeof(ffi_type *));
    b->types[0] = &ffi_type_pointer;
    b->types[1] = &ffi_type_pointer;
    for (i = 0; i < n; i++) b->types[i + 2] = ffiType(b->params[i]);
    if (ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, n + 2, ffiType(b->ret), b->types) != FFI_OK
        || ffi_prep_closure_loc(closure, &b->cif, handler, b, code) != FFI_OK) {
        fprintf(stderr, "iagbridge: cannot bind %s%s\n", cname, cdesc);
    } else {
        m.name = (char *) cname;
        m.signature = (char *) cdesc;
        m.fnPtr = code;
        (*env)->RegisterNatives(env, declaring, &m, 1);
    }
    (*env)->ReleaseStringUTFChars(env, name, cname);
    (*env)->ReleaseStringUTFChars(env, desc, cdesc);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    Dl_info info;
    char lib[256];
    const char *base;
    jclass bindings;
    jmethodID forLibrary;
    jobjectArray all;
    jsize i, n;
    (void) reserved;

    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) return JNI_ERR;
    /* The library's own file name, libNAME.so, says which natives it holds. */
    dladdr((void *) handler, &info);  /* a static function: JNI_OnLoad may resolve to AWT's */
    base = strrchr(info.dli_fname, '/');
    base = base ? base + 1 : info.dli_fname;
    if (strncmp(base, "lib", 3) == 0) base += 3;
    snprintf(lib, sizeof lib, "%s", base);
    if (strchr(lib, '.')) *strchr(lib, '.') = 0;

    bindings = (*env)->FindClass(env, "stubs/NativeBindings");
    if (bindings == NULL) return JNI_VERSION_1_8;
    forLibrary = (*env)->GetStaticMethodID(env, bindings, "forLibrary",
                                           "(Ljava/lang/String;)[[Ljava/lang/Object;");
    if (forLibrary == NULL) return JNI_VERSION_1_8;
    all = (*env)->CallStaticObjectMethod(env, bindings, forLibrary, (*env)->NewStringUTF(env, lib));
    if (all == NULL) return JNI_VERSION_1_8;
    n = (*env)->GetArrayLength(env, all);
    for (i = 0; i < n; i++) {
        (*env)->PushLocalFrame(env, 16);
        bind(env, (*env)->GetObjectArrayElement(env, all, i));
        (*env)->PopLocalFrame(env, NULL);
    }
    return JNI_VERSION_1_8;
}
