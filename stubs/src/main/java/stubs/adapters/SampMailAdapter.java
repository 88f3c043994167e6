package stubs.adapters;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.misc.IAError;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * Stand-in for the SampMail adapter that the reminder sample's rules call (domain SampMail, a Java
 * adapter: {@code adapter SampMail iagajava stubs.adapters.SampMailAdapter <mail folder>}). No mail
 * server can be had, so its effector EMailWithSubject(address, text, subject) delivers each mail
 * as a new file in the mail folder: To and Subject lines, an empty line, the text.
 */
public class SampMailAdapter extends IAAdapter {

    private static final int EMailWithSubject_Token = 1;

    private final File folder;

    private SampMailAdapter(File folder) {
        this.folder = folder;
    }

    public static IAAdapter newAdapter(String domain, String options) throws IAError {
        return new SampMailAdapter(new File(options.trim()));
    }

    public boolean identify() {
        try {
            registerProcedure("EMailWithSubject", IAEffectorProc, "String String String",
                new IAProcToken(EMailWithSubject_Token));
        } catch (IAError e) {
            System.out.println("SampMailAdapter:identify() Exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    public void performAction(IAProcToken token, IAEventHeader eh, String act) throws IAError {
        try {
            IAAtom atom = new IAAtom();
            atom.setKIF(act);
            if (token.intValue() != EMailWithSubject_Token) {
                throw new Exception("Unknown Effector, token = " + token.intValue());
            }
            folder.mkdirs();
            File mail = File.createTempFile("mail", ".txt", folder);
            try (Writer out = new FileWriter(mail)) {
                out.write("To: " + atom.getStringTerm(1) + "\nSubject: " + atom.getStringTerm(3)
                    + "\n\n" + atom.getStringTerm(2) + "\n");
            }
            System.out.println("SampMailAdapter: mail to " + atom.getStringTerm(1) + " in " + mail);
        } catch (Exception e) {
            throw new IAError(IAError.PERFORMACTION_EXCEPTION,
                "SampMailAdapter:performAction() Exception: " + e.getMessage());
        }
    }
}
