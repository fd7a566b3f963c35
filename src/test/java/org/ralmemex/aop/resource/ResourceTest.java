/*
 * Wraps Spring resources in Resource and checks its description, path, file name, content and file
 * flag for an entry inside a jar and for a plain file, and that a missing file's IOException is
 * rethrown unchecked. Each test builds its files in a fresh JUnit temporary folder.
 */
package org.ralmemex.aop.resource;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.UrlResource;

class ResourceTest {

    @TempDir
    Path folder;

    @Test
    void jarEntry() throws IOException {
        Path jar = folder.resolve("lib.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("conf/a.xml"));
            out.write("<a/>".getBytes(StandardCharsets.UTF_8));
        }
        Resource resource = new Resource(new UrlResource("jar:" + jar.toFile().toURI() + "!/conf/a.xml"));

        assertThat(resource.getDescription()).isEqualTo(jar + "!/conf/a.xml");
        // getPath gives just the entry's path inside the jar, while getDescription above starts
        // with the jar's file-system path.
        assertThat(resource.getPath()).isEqualTo("conf/a.xml");
        assertThat(resource.getFileName()).isEqualTo("a.xml");
        try (InputStream in = resource.getInputStream()) {
            assertThat(in).hasContent("<a/>");
        }
        assertThat(resource.isFile()).isFalse();
    }

    @Test
    void plainFile() throws IOException {
        Path file = Files.writeString(folder.resolve("a.txt"), "a");
        Resource resource = new Resource(new FileSystemResource(file));

        assertThat(resource.getPath()).isEqualTo(file.toString());
        assertThat(resource.isFile()).isTrue();
    }

    @Test
    void missingFileWrapsTheIOException() {
        Resource resource = new Resource(new FileSystemResource(folder.resolve("missing.txt")));

        assertThatThrownBy(resource::getInputStream).isInstanceOf(RuntimeException.class).hasCauseInstanceOf(IOException.class);
    }
}
