/*
 * Keeps one Status (number and text) per IAError through Handles. Each set call fills the
 * message's %s markers in order, ignoring extra arguments. A wrapper without a handle reads as OK
 * with empty text.
 */
package stubs.iagmiscj;

import ibm.AgentBuilder.misc.IAError;
import stubs.Handles;

/**
 * Stand-in for the natives of misc.IAError (library iagmiscj): a message number and a text whose
 * %s are filled, in order, by the arguments.
 */
public final class IAErrorNatives {

    /** The object that plays the C++ IAError. */
    static final class Status {
        int number = IAError.IA_E_OK;
        String text = "";
    }

    private IAErrorNatives() {}

    public static int createCPPObject(IAError self) {
        return Handles.create(self, new Status());
    }

    public static void destroyCPPObject(IAError self) {
        Handles.destroy(self);
    }

    public static void setI(IAError self, int msgnum) {
        set(self, msgnum, "");
    }

    public static void setM(IAError self, int msgnum, String msg) {
        set(self, msgnum, msg);
    }

    public static void setM1(IAError self, int msgnum, String msg, String arg1) {
        set(self, msgnum, msg, arg1);
    }

    public static void setM2(IAError self, int msgnum, String msg, String arg1, String arg2) {
        set(self, msgnum, msg, arg1, arg2);
    }

    public static void setM3(IAError self, int msgnum, String msg, String arg1, String arg2,
                             String arg3) {
        set(self, msgnum, msg, arg1, arg2, arg3);
    }

    public static void setM4(IAError self, int msgnum, String msg, String arg1, String arg2,
                             String arg3, String arg4) {
        set(self, msgnum, msg, arg1, arg2, arg3, arg4);
    }

    public static String errormsg(IAError self) {
        return status(self).text;
    }

    public static int msgnumber(IAError self) {
        return status(self).number;
    }

    public static boolean isOk(IAError self) {
        return status(self).number == IAError.IA_E_OK;
    }

    public static boolean not(IAError self) {
        return !isOk(self);
    }

    private static void set(IAError self, int msgnum, String msg, String... args) {
        StringBuilder text = new StringBuilder();
        int from = 0;
        for (String arg : args) {
            int at = msg.indexOf("%s", from);
            if (at < 0) break;
            text.append(msg, from, at).append(arg);
            from = at + 2;
        }
        Status s = status(self);
        s.number = msgnum;
        s.text = text.append(msg.substring(from)).toString();
    }

    private static Status status(IAError self) {
        Status s = Handles.of(self);
        return s != null ? s : new Status();
    }
}
