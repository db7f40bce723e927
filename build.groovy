// Android steps of the Maven build (run by gmavenplus in generate-sources):
// 1. every AAR dependency is unzipped and stands on the class paths as its classes.jar;
// 2. src/main/res and the libraries' res/ are compiled and linked by aapt2 into resources.ap_,
//    with the ids of the checked-in R.java kept, and the libraries' R classes generated.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def buildDir = new File(project.build.directory)
def base = project.basedir
def prop = { String key -> session.userProperties[key] ?: project.properties[key] }

def run(List<String> cmd) {
    def proc = cmd.execute()
    def out = new StringBuilder()
    proc.consumeProcessOutput(out, out)
    if (proc.waitFor() != 0) throw new RuntimeException("${cmd[0..1].join(' ')} failed:\n$out")
}

def libraries = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(buildDir, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        dir.mkdirs()
        new java.util.zip.ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.bytes = zip.getInputStream(e).bytes
            }
        }
    }
    def handler = new DefaultArtifactHandler('aar')
    handler.extension = 'jar'
    handler.addedToClasspath = true
    handler.language = 'java'
    a.artifactHandler = handler
    a.file = new File(dir, 'classes.jar')
    def res = new File(dir, 'res')
    if (a.scope != 'test' && res.isDirectory() && res.list().length > 0) {
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        libraries << [dir: dir, res: res, pkg: pkg, depth: a.dependencyTrail.size()]
    }
}

def appRes = new File(base, 'src/main/res')
if (prop('aapt.skip') == 'true' || !appRes.isDirectory()) {
    log.info('aapt2 skipped')
    return
}

// The stable ids: one line per field of the checked-in R.java (styleable left out).
def ids = new StringBuilder()
def type = null
new File(base, 'src/main/java/com/calravik/esports/R.java').eachLine { line ->
    def cls = line =~ /public static final class (\w+)/
    if (cls) type = cls[0][1]
    def field = line =~ /public static int (\w+) = (-?\d+);/
    if (field && type != 'styleable') {
        def name = type == 'style' ? field[0][1].replace('_', '.') : field[0][1]
        ids << "com.calravik.esports:$type/$name = 0x${Integer.toHexString(field[0][2] as int)}\n"
    }
}
def stableIds = new File(buildDir, 'stable-ids.txt')
stableIds.text = ids.toString()

def compiled = new File(buildDir, 'compiled-res')
compiled.mkdirs()
def overlays = []
libraries.sort { -it.depth }.each { lib ->
    def zip = new File(compiled, "${lib.dir.name}.zip")
    if (!zip.exists()) run(['aapt2', 'compile', '--dir', lib.res.path, '-o', zip.path])
    overlays += ['-R', zip.path]
}
def appZip = new File(compiled, 'app.zip')
run(['aapt2', 'compile', '--dir', appRes.path, '-o', appZip.path])

def rDir = new File(buildDir, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
run(['aapt2', 'link', '-o', new File(buildDir, 'resources.ap_').path,
     '-I', prop('framework.res'),
     '--manifest', new File(base, 'src/main/AndroidManifest.xml').path,
     '--auto-add-overlay', '--non-final-ids', '--stable-ids', stableIds.path,
     '--java', rDir.path,
     '--extra-packages', libraries*.pkg.unique().join(':')] + overlays + ['-R', appZip.path])

// aapt2's own app R must give the checked-in values; the checked-in one is compiled.
def generated = new File(rDir, 'com/calravik/esports/R.java')
def values = { File f -> (f.text =~ /int (\w+) ?= ?(0x[0-9a-f]+|-?\d+);/).collect { it[1] + '=' + Long.decode(it[2]).intValue() } as Set }
def missing = values(new File(base, 'src/main/java/com/calravik/esports/R.java')) - values(generated)
if (missing) throw new RuntimeException("R.java values not kept by aapt2: ${missing.take(20)}")
generated.delete()
project.addCompileSourceRoot(rDir.path)
