// Stand-in for TouchGallery's page-change listener, under the short names the code uses (not the library):
// a(position) is called with the zero-based position of the picture shown.
package ru.truba.touchgallery.gallerywidget;

public interface a_2 {

    void a(int position);
}
