package server;

/**
 * Stand-in server routes of the video service: videos, categories, search, comments, likes and
 * downloadable files, computed from the data file.
 */
class VideoRoutes {

    static void register(StandInServer server) {
    }
}
