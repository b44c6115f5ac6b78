// Server stand-in (not the real server): the paths of the shop area.
package stubserver;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register() {
    }
}
