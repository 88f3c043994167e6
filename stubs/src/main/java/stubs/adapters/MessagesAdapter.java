package stubs.adapters;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.Library.IALibInferenceCollector;
import ibm.AgentBuilder.Library.IALibrary;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.misc.IAError;

import java.util.StringTokenizer;

/**
 * Stand-in for the Messages adapter that the reminder sample's rules call (domain Messages, a Java
 * adapter: {@code adapter Messages iagajava stubs.adapters.MessagesAdapter <map folder>
 * <collector>}, the library of RemAgent's library line). Its effector SetMessage(text) adds an
 * unread record "msgID n text" to the message list of the user whose rule acted (the header's
 * selector): the metadata '1' of the user's collector, which Connection reads with RemMessage.
 */
public class MessagesAdapter extends IAAdapter {

    private static final int SetMessage_Token = 1;

    private final IALibrary library = new IALibrary();

    public static IAAdapter newAdapter(String domain, String options) throws IAError {
        MessagesAdapter adapter = new MessagesAdapter();
        try {
            StringTokenizer st = new StringTokenizer(options);
            adapter.library.attachImplementation(st.nextToken(), "File", "iaglibf",
                st.nextToken(), 0);
        } catch (Exception e) {
            throw new IAError(IAError.NEWADAPTER_EXCEPTION, "MessagesAdapter: " + e);
        }
        return adapter;
    }

    public boolean identify() {
        try {
            registerProcedure("SetMessage", IAEffectorProc, "String",
                new IAProcToken(SetMessage_Token));
        } catch (IAError e) {
            System.out.println("MessagesAdapter:identify() Exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    public void performAction(IAProcToken token, IAEventHeader eh, String act) throws IAError {
        try {
            IAAtom atom = new IAAtom();
            atom.setKIF(act);
            if (token.intValue() != SetMessage_Token) {
                throw new Exception("Unknown Effector, token = " + token.intValue());
            }
            // A line end in the text is kept as \n, so that the record stays one line.
            String text = atom.getStringTerm(1).replace("\n", "\\n");
            // Connection may change the list at the same time: a put over a newer version (206)
            // reads the list again, as Connection does.
            for (int tries = 0; ; tries++) {
                IALibInferenceCollector user = library.new_IALibInferenceCollector(
                    library.getTop(), eh.getSelector());
                user.setMetadataName('1');
                String list = "";
                try {
                    user.get();
                    list = user.extractMetadata();
                } catch (IAError e) {
                    if (e.msgnumber() != IAError.IA_E_LIBRARY_COLLECTOR_METADATA_EXISTENCE_ERROR) {
                        throw e;
                    }
                }
                int id = 1;
                for (String record : list.split("\n")) {
                    if (!record.isEmpty()) {
                        id = Math.max(id, Integer.parseInt(record.split(" ", 2)[0]) + 1);
                    }
                }
                user.setMetadata(list + id + " n " + text + "\n");
                try {
                    user.put();
                    System.out.println("MessagesAdapter: message " + id + " for "
                        + eh.getSelector());
                    return;
                } catch (IAError e) {
                    if (e.msgnumber() != IAError.IA_E_LIBRARY_VERSION_ERROR || tries == 2) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            throw new IAError(IAError.PERFORMACTION_EXCEPTION,
                "MessagesAdapter:performAction() Exception: " + e.getMessage());
        }
    }
}
