# Inline AAPT2 <macro> resources (unknown to Debian's aapt2) into their @macro/ references.
my %m; my %txt;
for my $f (@ARGV) { open(my $h,"<",$f) or die; local $/; $txt{$f}=<$h>; close $h;
  while ($txt{$f} =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $m{$1}=$2 } }
exit 0 unless %m;
for my $f (@ARGV) { my $s=$txt{$f}; my $o=$s;
  $s =~ s/[ \t]*<macro name="[^"]+">[^<]*<\/macro>\n?//g;
  $s =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"/ge;
  if ($s ne $o) { open(my $h,">",$f) or die; print $h $s; close $h } }
