// Server stand-in (not the real server): the paths of the plan area.
package stubserver;

final class PlanRoutes {

    private PlanRoutes() {
    }

    static void register() {
    }
}
