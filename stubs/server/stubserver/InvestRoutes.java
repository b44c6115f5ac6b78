// Server stand-in (not the real server): the paths of the invest area.
package stubserver;

final class InvestRoutes {

    private InvestRoutes() {
    }

    static void register() {
    }
}
