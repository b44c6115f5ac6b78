// Server stand-in (not the real server): the paths of the funds area.
package stubserver;

final class FundsRoutes {

    private FundsRoutes() {
    }

    static void register() {
    }
}
