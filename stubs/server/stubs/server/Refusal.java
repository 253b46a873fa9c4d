// Stand-in for the app's backend (the real server can't be had here): a refused request.
package stubs.server;

/** Thrown by a handler to answer with a failure envelope (code 0 unless given) and this msg. */
public class Refusal extends RuntimeException {
    public final int code;

    public Refusal(String msg) {
        this(0, msg);
    }

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
