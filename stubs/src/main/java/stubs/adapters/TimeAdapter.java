package stubs.adapters;

import ibm.AgentBuilder.Adapter.IAAdapter;
import ibm.AgentBuilder.aeapi.IAAtom;
import ibm.AgentBuilder.aeapi.IAEventHeader;
import ibm.AgentBuilder.aeapi.IAFactSet;
import ibm.AgentBuilder.aeapi.IAProcToken;
import ibm.AgentBuilder.aeapi.IATriggerEvent;
import ibm.AgentBuilder.misc.IAError;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the Time adapter that the reminder sample's rules call (domain Time, a Java
 * adapter: {@code adapter Time iagajava stubs.adapters.TimeAdapter [start=<date>T<time>]
 * [speed=<n>]}). Dates are "yyyy-MM-dd", times "HH:mm:ss", units "days", "years" and the other
 * ChronoUnit names. Its sensors compute dates and intervals; its effectors set alarms that fire on
 * its clock and post an event of type Alarm with (AlarmId "id") and (EventTime "date" "time")
 * under the selector of the rule that set them. The clock is the system clock, unless the options
 * start it at another time or make it run speed times as fast.
 */
public class TimeAdapter extends IAAdapter implements Runnable {

    private static final int AddTimeInterval_Token = 1;
    private static final int CurrentTimeBetween_Token = 2;
    private static final int SetRandomStartBoundedIntervalAlarm_Token = 3;
    private static final int SetEndBoundedIntervalAlarm_Token = 4;
    private static final int SetRandomBoundedIntervalAlarm_Token = 5;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** An alarm: it fires at due, then every interval units after base, while not past end. */
    private static final class Alarm {
        String selector, id;
        LocalDateTime base, due, end;
        int interval;
        ChronoUnit unit;
        long window;
    }

    private final LocalDateTime clockStart;
    private final long realStart = System.currentTimeMillis();
    private final double speed;
    /** The alarms set, by selector and id: setting one again replaces it. */
    private final Map<String, Alarm> alarms = new HashMap<>();
    private Thread ticker;

    private TimeAdapter(LocalDateTime clockStart, double speed) {
        this.clockStart = clockStart;
        this.speed = speed;
    }

    public static IAAdapter newAdapter(String domain, String options) throws IAError {
        LocalDateTime start = LocalDateTime.now();
        double speed = 1;
        try {
            StringTokenizer st = new StringTokenizer(options);
            while (st.hasMoreTokens()) {
                String option = st.nextToken();
                if (option.startsWith("start=")) {
                    start = LocalDateTime.parse(option.substring(6));
                } else if (option.startsWith("speed=")) {
                    speed = Double.parseDouble(option.substring(6));
                } else {
                    throw new Exception("unknown option " + option);
                }
            }
        } catch (Exception e) {
            throw new IAError(IAError.NEWADAPTER_EXCEPTION, "TimeAdapter: " + e.getMessage());
        }
        return new TimeAdapter(start, speed);
    }

    public boolean identify() {
        try {
            registerProcedure("addTimeInterval", IASensorProc,
                "String String Integer String StringLvar StringLvar",
                new IAProcToken(AddTimeInterval_Token));
            registerProcedure("currentTimeBetween", IABooleanSensorProc,
                "String String String String", new IAProcToken(CurrentTimeBetween_Token));
            registerProcedure("setRandomStartBoundedIntervalAlarm", IAEffectorProc,
                "Integer String String String Integer String String",
                new IAProcToken(SetRandomStartBoundedIntervalAlarm_Token));
            registerProcedure("setEndBoundedIntervalAlarm", IAEffectorProc,
                "Integer String String String String String",
                new IAProcToken(SetEndBoundedIntervalAlarm_Token));
            registerProcedure("setRandomBoundedIntervalAlarm", IAEffectorProc,
                "Integer String String String String String Integer String String",
                new IAProcToken(SetRandomBoundedIntervalAlarm_Token));
        } catch (IAError e) {
            System.out.println("TimeAdapter:identify() Exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    public synchronized boolean start() {
        if (ticker == null) {
            ticker = new Thread(this, "Time alarms");
            ticker.setDaemon(true);
            ticker.start();
        }
        return true;
    }

    public synchronized boolean stop() {
        ticker = null;
        notifyAll();
        return true;
    }

    public void shutdown() {
        stop();
    }

    /** The adapter's clock. */
    LocalDateTime now() {
        return clockStart.plus((long) ((System.currentTimeMillis() - realStart) * speed),
            ChronoUnit.MILLIS);
    }

    // addTimeInterval(date, time, n, unit, ?date, ?time): date and time plus n units.
    public IAFactSet answerQuery(IAProcToken token, IAEventHeader eh, String query) throws IAError {
        try {
            IAAtom atom = new IAAtom();
            atom.setKIF(query);
            if (token.intValue() != AddTimeInterval_Token) {
                throw new Exception("Unknown Sensor, token = " + token.intValue());
            }
            LocalDateTime sum = at(atom, 1).plus(atom.getIntegerTerm(3), unit(atom, 4));
            IAAtom answer = new IAAtom();
            answer.setPredicate(atom.getPredicate());
            answer.addTerm(atom.getStringTerm(1));
            answer.addTerm(atom.getStringTerm(2));
            answer.addTerm(atom.getIntegerTerm(3));
            answer.addTerm(atom.getStringTerm(4));
            answer.addTerm(sum.toLocalDate().toString());
            answer.addTerm(sum.format(TIME));
            IAFactSet facts = new IAFactSet();
            facts.add(answer);
            return facts;
        } catch (Exception e) {
            throw new IAError(IAError.ANSWERQUERY_EXCEPTION,
                "TimeAdapter:answerQuery() Exception: " + e.getMessage());
        }
    }

    // currentTimeBetween(date, time, date, time): the clock is within the two, both included.
    public boolean testCondition(IAProcToken token, IAEventHeader eh, String cond) throws IAError {
        try {
            IAAtom atom = new IAAtom();
            atom.setKIF(cond);
            if (token.intValue() != CurrentTimeBetween_Token) {
                throw new Exception("Unknown Boolean Sensor, token = " + token.intValue());
            }
            LocalDateTime now = now();
            return !now.isBefore(at(atom, 1)) && !now.isAfter(at(atom, 3));
        } catch (Exception e) {
            throw new IAError(IAError.TESTCONDITION_EXCEPTION,
                "TimeAdapter:testCondition() Exception: " + e.getMessage());
        }
    }

    // The alarm effectors; the last term, empty in every rule, is not used.
    //   setRandomStartBoundedIntervalAlarm(n, unit, date, time, window, id, "")
    //   setEndBoundedIntervalAlarm(n, unit, enddate, endtime, id, "")
    //   setRandomBoundedIntervalAlarm(n, unit, date, time, enddate, endtime, window, id, "")
    // An alarm that starts in the past fires first at the next of its times still to come; the
    // end-bounded one fires at its end and at each interval before it that is still to come. Each
    // firing comes at a random point within window seconds after its time.
    public void performAction(IAProcToken token, IAEventHeader eh, String act) throws IAError {
        try {
            IAAtom atom = new IAAtom();
            atom.setKIF(act);
            Alarm alarm = new Alarm();
            alarm.selector = eh.getSelector();
            alarm.interval = atom.getIntegerTerm(1);
            alarm.unit = unit(atom, 2);
            if (alarm.interval < 1) {
                throw new Exception("interval " + alarm.interval + " is not positive");
            }
            LocalDateTime now = now();
            switch (token.intValue()) {
                case SetRandomStartBoundedIntervalAlarm_Token:
                    alarm.base = at(atom, 3);
                    alarm.window = atom.getIntegerTerm(5);
                    alarm.id = atom.getStringTerm(6);
                    break;
                case SetEndBoundedIntervalAlarm_Token:
                    alarm.end = alarm.base = at(atom, 3);
                    while (alarm.base.minus(alarm.interval, alarm.unit).isAfter(now)) {
                        alarm.base = alarm.base.minus(alarm.interval, alarm.unit);
                    }
                    alarm.id = atom.getStringTerm(5);
                    break;
                case SetRandomBoundedIntervalAlarm_Token:
                    alarm.base = at(atom, 3);
                    alarm.end = at(atom, 5);
                    alarm.window = atom.getIntegerTerm(7);
                    alarm.id = atom.getStringTerm(8);
                    break;
                default:
                    throw new Exception("Unknown Effector, token = " + token.intValue());
            }
            while (alarm.base.isBefore(now)) {
                alarm.base = alarm.base.plus(alarm.interval, alarm.unit);
            }
            synchronized (this) {
                String key = alarm.selector + "\0" + alarm.id;
                alarms.remove(key);
                if (schedule(alarm)) {
                    alarms.put(key, alarm);
                    System.out.println("TimeAdapter: alarm " + alarm.id + " of " + alarm.selector
                        + " at " + alarm.due);
                }
                notifyAll();
            }
        } catch (Exception e) {
            throw new IAError(IAError.PERFORMACTION_EXCEPTION,
                "TimeAdapter:performAction() Exception: " + e.getMessage());
        }
    }

    /** Sets the alarm's next firing from its base; false when that is past its end. */
    private static boolean schedule(Alarm alarm) {
        alarm.due = alarm.base.plusSeconds(ThreadLocalRandom.current().nextLong(alarm.window + 1));
        return alarm.end == null || !alarm.due.isAfter(alarm.end);
    }

    /** Fires the alarms that are due, and waits for the next. */
    public void run() {
        while (true) {
            List<Alarm> fired = new ArrayList<>();
            synchronized (this) {
                if (ticker != Thread.currentThread()) {
                    return;
                }
                LocalDateTime now = now();
                long pause = 1000;
                for (Iterator<Alarm> it = alarms.values().iterator(); it.hasNext(); ) {
                    Alarm alarm = it.next();
                    if (!alarm.due.isAfter(now)) {
                        Alarm firing = new Alarm();
                        firing.selector = alarm.selector;
                        firing.id = alarm.id;
                        firing.due = alarm.due;
                        fired.add(firing);
                        alarm.base = alarm.base.plus(alarm.interval, alarm.unit);
                        if (!schedule(alarm)) {
                            it.remove();
                            continue;
                        }
                    }
                    pause = Math.min(pause,
                        (long) (ChronoUnit.MILLIS.between(now, alarm.due) / speed));
                }
                if (fired.isEmpty()) {
                    try {
                        wait(Math.max(pause, 1));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            for (Alarm alarm : fired) {
                post(alarm);
            }
        }
    }

    private void post(Alarm alarm) {
        try {
            IAFactSet facts = new IAFactSet();
            IAAtom atom = new IAAtom();
            atom.setPredicate("AlarmId");
            atom.addTerm(alarm.id);
            facts.add(atom);
            atom = new IAAtom();
            atom.setPredicate("EventTime");
            atom.addTerm(alarm.due.toLocalDate().toString());
            atom.addTerm(alarm.due.format(TIME));
            facts.add(atom);
            IATriggerEvent event = new IATriggerEvent();
            event.setType("Alarm");
            event.getHeader().setSelector(alarm.selector);
            event.setFactSet(facts);
            System.out.println("TimeAdapter: alarm " + alarm.id + " of " + alarm.selector
                + " fires at " + alarm.due);
            notify(event);
        } catch (IAError e) {
            System.out.println("TimeAdapter: alarm " + alarm.id + " not posted: " + e.getMessage());
        }
    }

    /** The date and time of terms i and i+1. */
    private static LocalDateTime at(IAAtom atom, int i) throws IAError {
        return LocalDate.parse(atom.getStringTerm(i))
            .atTime(LocalTime.parse(atom.getStringTerm(i + 1)));
    }

    private static ChronoUnit unit(IAAtom atom, int i) throws IAError {
        return ChronoUnit.valueOf(atom.getStringTerm(i).toUpperCase());
    }
}
