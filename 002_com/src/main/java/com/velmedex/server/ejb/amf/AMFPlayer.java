/*
 * Replays a call log written by AMFLogger against a target object, under a fresh login session.
 * The constructor builds a JNDI context aimed at a CORBA naming host and port. readLog reads the
 * serialized entries and uses findMethod to pick a public method of the target for each one, by
 * name and argument count. callMethod then invokes that method by reflection after swapping the
 * recorded session ID for the new one. main runs replay rounds and then ends the JVM.
 */
package com.velmedex.server.ejb.amf;

import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.connection.ConnectionRemote;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentRemote;
import com.velmedex.server.ejb.placeholder.PlaceholderRemote;
import com.velmedex.server.ejb.spread.SpreadRemote;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.InitialContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AMFPlayer {
    private static final Logger LOGGER = LoggerFactory.getLogger(AMFPlayer.class);
    /**
     * Stays null if building the context throws.
     */
    InitialContext ctx = null;

    private ConnectionRemote connection = null;
    private AMFRemote amf = null;
    private DocumentRemote document = null;
    private PlaceholderRemote placeholder = null;
    private SpreadRemote spread = null;

    /**
     * Any exception is logged and swallowed, so the instance is still created.
     */
    public AMFPlayer(String server, String port) {
        final Properties props = new Properties();
        props.put("org.omg.CORBA.ORBInitialHost", server);
        props.put("org.omg.CORBA.ORBInitialPort", port);

        try {
            ctx = new InitialContext(props);
            if (ctx != null) {
                LOGGER.info("InitialContext -> OK!");
                initBeans();
            }
        } catch (Exception e) {
            LOGGER.error(null, e);
        }

    }

    public boolean initBeans() {
        return true;
    }

    /**
     * A file whose content is not a Vector, or is an empty Vector, produces no output. The method
     * list is read once from obj's runtime class and reused for every entry. time adds up only the
     * durations of executed calls.
     */
    public static final void readLog(String filename, AMFRemote obj, String sessionID, String origSessionID, boolean execute,
            boolean showparams) {
        Vector<AMFLogger> logger = null;
        Object log = CASUtils.deserialize(filename);
        if (log instanceof Vector<?>) {
            // Unchecked cast: the elements are taken to be AMFLogger entries as saveLog writes
            // them, and a different type fails only when an element is read.
            logger = (Vector<AMFLogger>) log;
            if (logger != null && logger.size() > 0) {
                System.out.println("Logfile " + filename + " has " + logger.size() + " records.");
                Method[] methods = obj.getClass().getMethods();
                long time = 0;
                for (int i = 0; i < logger.size(); i++) {
                    AMFLogger logEntry = logger.get(i);
                    if (showparams) {
                        for (int j = 0; j < logEntry.getParams().size(); j++) {
                            Object param = logEntry.getParams().get(j);
                            if (param != null) {
                                System.out.println(
                                        "\t\t" + j + " -> " + param.getClass().getSimpleName() + "\t-> " + AMFLogger.toString(param));
                            } else
                                System.err.println("\t\t" + j + " -> NULL");
                        }
                    }
                    // An entry with no match is reported on standard error and skipped, and replay
                    // goes on with the next entry.
                    Method m = findMethod(methods, logEntry.getMethod(), logEntry.getParams());
                    if (m != null) {
                        if (showparams) {
                            System.out.println("\t" + logEntry.getMethod() + " -> " + logEntry.getParams().size()
                                    + " params, found in " + obj.getClass().getSimpleName());
                        }
                        if (execute) {
                            long t = System.currentTimeMillis();
                            Object result = callMethod(m, obj, logEntry.getParams(), sessionID, origSessionID);
                            t = System.currentTimeMillis() - t;
                            time += t;
                            // callMethod also returns null after catching an exception, so "result
                            // is NULL" does not by itself mean the method returned null.
                            if (result != null) {
                                System.out.println("\tMethod '" + logEntry.getMethod() + "' has been executed in " + t
                                        + "ms -> result[type->" + result.getClass().getCanonicalName() + "]");
                                if (result instanceof AMFPlaceholder[]) {
                                    AMFPlaceholder[] placeholders = (AMFPlaceholder[]) result;
                                    for (int x = 0; x < placeholders.length; x++) {
                                        AMFPlaceholder ph = placeholders[x];
                                        System.out.println(ph.getName() + " -> x=" + ph.getX() + ", y=" + ph.getY() + ", iy="
                                                + ph.getIconX() + ", iy=" + ph.getIconY() + ", w=" + ph.getWidth() + ", h=" + ph.getHeight()
                                                + ", value=" + ph.getContent());
                                    }
                                }
                            } else
                                System.out.println("\tMethod '" + logEntry.getMethod() + "' has been executed in " + t + "ms -> result is NULL");
                        }
                    } else
                        System.err.println("\t" + logEntry.getMethod() + " -> " + logEntry.getParams().size() + " params, not found in "
                                + obj.getClass().getSimpleName());
                }
                System.out.println(" All Methods has been executed in " + time + "ms.");
            }
        }
    }

    /**
     * Returns the first method that matches by name and parameter count, or null if none does.
     * Among overloads of equal arity the choice follows the order of getMethods, which the
     * platform does not specify.
     */
    public static final Method findMethod(Method[] methods, String methodName, List<Object> params) {
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m == null)
                continue;
            if (m.getName().equals(methodName)) {
                // Argument types are not compared here, so a mismatch shows up later as an
                // IllegalArgumentException from invoke.
                if (m.getParameterTypes().length == params.size()) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * The first parameter, if present, is compared with the recorded session ID.
     * The swap writes into the entry's own list.
     */
    public static final Object callMethod(Method method, Object obj, List<Object> params, String sessionID, String origSessionID) {
        try {
            // replay the call under the new session instead of the recorded one
            if (!params.isEmpty() && params.get(0) != null && params.get(0).equals(origSessionID))
                params.set(0, sessionID);

            Object[] pars = new Object[params.size()];
            // Reflection unboxes wrapped values for primitive parameters.
            return method.invoke(obj, params.toArray(pars));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            System.err.println("\tMethod '" + method.getName() + "' has been executed with Error: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Reached after any caught exception, which is printed and not rethrown.
        return null;
    }

    /**
     * Logs in with the given user, password and database plus fixed values for the other
     * arguments, and returns null on a ServerException.
     */
    public SessionInfo connect(String user, String pass, String db) {
        SessionInfo result = null;
        try {
            result = connection.login(user, pass, "", "", db, "", "", 3, false, "");
        } catch (ServerException ex) {
            LOGGER.error(null, ex);
        }
        return result;
    }

    /**
     * Runs testCount rounds with a one-second pause between them, but only if the log file exists,
     * is writable and is a regular file. It calls System.exit(0) in every case.
     */
    public static void main(String[] args) {
        final int testCount = 1;

        AMFPlayer player = new AMFPlayer("192.168.143.79", "3700");

        File log = new File("c:/Logs/2681853794.slog");

        if (log.exists() && log.canWrite() && log.isFile()) {
            for (int i = 0; i < testCount; i++) {
                System.err.println("---------------------------------");
                System.err.println("--------- TEST " + (i + 1));
                System.err.println("---------------------------------");

                playLog(player, log);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.err.println("---------------------------------\n\n");

            }
        }
        System.exit(0);
    }

    private static void playLog(AMFPlayer player, File log) {
        SessionInfo session = player.connect("demo", "PASSWORD_PLACEHOLDER", "demo");
        if (session != null) {
            try {
                // The fixed recorded ID given here is replaced by the new session ID wherever it
                // appears as a call's first argument.
                readLog(log.getAbsolutePath(), player.amf, session.getSessionid(), "2681853794", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Logout sits in finally, so the new session is closed even when replay throws.
                try {
                    player.connection.logout(session.getSessionid());
                } catch (ServerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
