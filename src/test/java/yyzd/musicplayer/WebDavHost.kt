/*
 * Starts apache2 as a child process for WebDAV tests and waits until it accepts connections; the
 * constructor does all the work, and stop tears it down. The password file, the log and apache's
 * own files live in a run folder next to root, which is emptied on each construction.
 */
package yyzd.musicplayer

import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64

/**
 * A real WebDAV server on this machine: Debian's apache2 with mod_dav (package apache2), run in the foreground with
 * src/test/resources/webdav/apache2.conf on a free loopback port, serving [root] read-only to [user]/[pwd].
 */
class WebDavHost(val root: File, user: String, pwd: String) {
    private val run = File(root.parentFile, root.name + ".run").apply { deleteRecursively(); mkdirs() }
    /**
     * Binds port 0 to get a free port from the OS, then closes the socket so apache2 can bind it.
     */
    val port = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port/dav/"
    private val process: Process

    init {
        // One htpasswd line in apache's {SHA} form: the Base64 of the SHA-1 digest of the
        // password.
        File(run, "users").writeText("$user:{SHA}" + Base64.getEncoder()
            .encodeToString(MessageDigest.getInstance("SHA-1").digest(pwd.toByteArray())) + "\n")
        // apache's workers run as www-data when started by root: they must read the folder and write the lock DB.
        listOf(root, run).forEach { d -> d.walk().forEach { it.setReadable(true, false); it.setExecutable(true, false) } }
        run.setWritable(true, false)
        val conf = File(javaClass.getResource("/webdav/apache2.conf")!!.toURI())
        val unix = com.sun.security.auth.module.UnixSystem()
        process = ProcessBuilder("/usr/sbin/apache2", "-f", conf.path, "-DFOREGROUND")
            .redirectErrorStream(true).redirectOutput(File(run, "out.log")).apply {
                // Non-root runs pass the numeric uid and gid as #n, so apache2 keeps running as
                // the current user.
                environment().putAll(mapOf("DAV_PORT" to "$port", "DAV_RUN" to run.path, "DAV_ROOT" to this@WebDavHost.root.path,
                    "DAV_USER" to if (unix.uid == 0L) "www-data" else "#${unix.uid}",
                    "DAV_GROUP" to if (unix.uid == 0L) "www-data" else "#${unix.gid}"))
            }.start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Polls every 50 ms until a connection to the port succeeds; if apache2 exits first, check
        // fails with its log.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive) { "apache2 did not start: " + File(run, "out.log").readText() }
            Thread.sleep(50)
        }
    }

    fun stop() {
        process.destroy()
        process.waitFor()
        run.deleteRecursively()
    }
}
